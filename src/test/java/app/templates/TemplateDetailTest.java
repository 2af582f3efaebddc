/*
 * Checks with Robolectric that the template detail page shows the title from its intent, and that
 * its use button sends a picker link to the deep-link handler. The intent comes either straight
 * from the route's extras or from a click on a history card. Before each test a recording handler
 * is put into DeepLinkManager, and it is cleared afterwards, so the link each click makes can be
 * read back from a shared list.
 */
package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.core.util.list.ui.adapter.FilterGroup;
import app.template.entity.TemplateUseRecord;
import app.deeplink.DeepLinkManager;
import app.share.TemplateDetailActivity;
import deeplink.DeepLinkHandler;

/** Job 32: the template detail page, reached by the route's query parameters or from a template history card. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailTest {

    /**
     * Links given to the recording handler, in the order the page asked for them; both tests read
     * the first entry as the picker link.
     */
    private final List<String> opened = new ArrayList<>();

    /**
     * Replaces the manager's handler with one that reports every link as supported and opened and
     * only appends it to opened; buildUri just parses the path it gets.
     */
    private void recordLinks() {
        DeepLinkManager.setHandler(new DeepLinkHandler() {
            @Override
            public boolean gotoDeepLink(Context context, String deepLink, int eventNum, String from, boolean needWarnOnError) {
                opened.add(deepLink);
                return true;
            }

            @Override
            public boolean isSupported(String deepLink) {
                return true;
            }

            @Override
            public Uri buildUri(String path) {
                return Uri.parse(path);
            }
        });
    }

    /**
     * The handler is static, so clearing it stops the recorder, which holds this instance's list,
     * from staying installed for later tests in the same process.
     */
    @After
    public void forgetHandler() {
        DeepLinkManager.handler = null;
    }

    @Test
    public void routeOpensTheCategoryTemplateAndUseOpensThePickerForItsCategory() {
        recordLinks();
        // The route copies the link's query parameters into the intent as string extras.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TemplateDetailActivity.class)
                .putExtra("extra_id", "12").putExtra("selected", "t7").putExtra("extra_title", "Cats");
        // setup() takes the activity through create, start and resume, so its views are filled
        // from the extras before the assertions read them.
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().get();

        assertEquals("Cats", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // One click should give exactly one link: path /select_photo, categoryId taken from
        // extra_id "12", selected passed through as "t7", and EDIT_MODE set to "1".
        page.findViewById(R.id.tv_go_to_do).performClick();

        assertEquals(1, opened.size());
        Uri link = Uri.parse(opened.get(0));
        assertEquals("/select_photo", link.getPath());
        assertEquals("12", link.getQueryParameter("categoryId"));
        assertEquals("t7", link.getQueryParameter("selected"));
        assertEquals("1", link.getQueryParameter("EDIT_MODE"));
    }

    @Test
    public void historyCardOpensTheDetailOfItsTemplateInItsCategory() {
        recordLinks();
        // A bare activity hosts the list, so the activity the card's click starts is recorded on
        // this activity's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // A one-element array lets the lambda store the count it is given; -1 shows it was never
        // called, and setting one record must report 1.
        int[] counted = {-1};
        FilterGroup cards = new FilterGroup(null, true, true, null, 0, 2, n -> counted[0] = n);
        list.setAdapter(cards);
        TemplateUseRecord used = new TemplateUseRecord();
        used.setTemplateId("t9");
        used.setCategoryId("30");
        used.setCategoryName("Dogs");
        cards.setItems(Collections.singletonList(used));
        assertEquals(1, counted[0]);
        // Measuring and laying out the list makes RecyclerView bind its row into a child view;
        // without it getChildAt(0) has nothing to return.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();
        // The intent the card started is then used to build the page, so the test covers both the
        // extras the card writes and how the page reads them.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TemplateDetailActivity.class.getName(), started.getComponent().getClassName());
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, started).setup().get();
        assertEquals("Dogs", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.tv_go_to_do).performClick();
        // The record's category id "30" must come back as the picker link's categoryId.
        assertEquals("30", Uri.parse(opened.get(0)).getQueryParameter("categoryId"));
    }
}
