/*
 * Checks the template history page's empty state and its link button. The first test stores
 * consent and installs a DeepLinkHandler that records each link. It opens the page, waits for the
 * load to show the empty container with the list gone, then taps the go button and expects one
 * opened link. The handler is cleared after each test. The second test skips the load: it feeds
 * one TemplateUseRecord straight into the adapter's item callback and expects the empty container
 * hidden and one grid item. It then empties the grid and expects the container back.
 */
package app.templatejobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import com.bramerel.edit.free.template.TemplateHistoryActivity;
import deeplink.DeepLinkHandler;

/** Job 32: the template history page reads the used templates from its database and, with none to show, offers its link. */
@RunWith(RobolectricTestRunner.class)
public class TemplateHistoryTest {

    /**
     * Links handed to the handler; a new list comes with each test instance.
     */
    private final List<String> opened = new ArrayList<>();

    @After
    public void forgetHandler() {
        DeepLinkManager.handler = null;
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and then idling the main looper; it returns without
     * failing, leaving the verdict to the asserts that follow.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void historyWithNothingToShowShowsItsEmptyStateAndItsButtonOpensTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        DeepLinkManager.setHandler(new DeepLinkHandler() {
            @Override
            public boolean gotoDeepLink(Context context, String deepLink, int eventNum, String from, boolean needWarnOnError) {
                opened.add(deepLink);
                // Every link is reported as opened, and isSupported accepts every link too, so the
                // handler never refuses the button's link.
                return true;
            }

            @Override
            public boolean isSupported(String deepLink) {
                return true;
            }

            @Override
            public Uri buildUri(String path) {
                // The path is parsed into a Uri as it is.
                return Uri.parse(path);
            }
        });
        TemplateHistoryActivity page = Robolectric.buildActivity(TemplateHistoryActivity.class).setup().get();
        View empty = page.findViewById(R.id.ll_no_work_container);
        View list = page.findViewById(R.id.recyclerView);
        // the database load reports on the UI thread: no records (its schema's names are hidden strings) is the empty state
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        page.findViewById(R.id.tv_go_to_do).performClick();
        // Only the number of links is checked, not their text.
        assertEquals(1, opened.size());
    }

    @Test
    public void cardsShownHideTheEmptyStateAndNoneLeftShowsItAgain() {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        TemplateHistoryActivity page = Robolectric.buildActivity(TemplateHistoryActivity.class).setup().get();
        View empty = page.findViewById(R.id.ll_no_work_container);
        app.template.entity.TemplateUseRecord used = new app.template.entity.TemplateUseRecord();
        used.setTemplateId("t1");
        // Calls the adapter's callback the way a finished load would, without touching the
        // database.
        page.getTemplateAdapter().itemCallback.onDataLoaded(Collections.singletonList(used));
        assertEquals(View.GONE, empty.getVisibility());
        // The grid holds one item for the one record.
        assertEquals(1, page.getFilterGroup().getItemCount());
        // the grid's count callback shows the empty state once no card is left
        page.getFilterGroup().setItems(Collections.emptyList());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
