package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.base.core.util.list.ui.adapter.FilterGroup;
import app.template.entity.TemplateUseRecord;
import app.deeplink.DeepLinkManager;
import app.share.TemplateDetailActivity;
import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import org.robolectric.RuntimeEnvironment;

/** Template detail: the page reached by its link or from a template history card; "Use" opens the picker of its category. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailTest {

    @Before
    public void start() {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        TaskManager.launched.set(false);
        AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    /** The app's link as Android resolves it through the manifest: the link activity, then the page it names. */
    private static Intent follow(Activity from) {
        Intent link = shadowOf(from).getNextStartedActivity();
        assertNotNull(link);
        if (!DeepLinkActivity.class.getName().equals(link.getComponent().getClassName())) {
            return link;
        }
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        return shadowOf(entry).getNextStartedActivity();
    }

    private static void useOpensThePickerOf(TemplateDetailActivity page, String categoryId) {
        page.findViewById(R.id.tv_go_to_do).performClick();
        Intent picker = follow(page);
        assertNotNull(picker);
        assertEquals(categoryId, picker.getStringExtra("categoryId"));
    }

    @Test
    public void linkOpensTheCategoryTemplateAndUseOpensThePickerForItsCategory() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/template_detail?extra_id=12&selected=t7&extra_title=Cats", home, "home");
        Intent intent = follow(home);
        assertEquals(TemplateDetailActivity.class.getName(), intent.getComponent().getClassName());
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().get();

        assertEquals("Cats", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        useOpensThePickerOf(page, "12");
    }

    @Test
    public void historyCardOpensTheDetailOfItsTemplateInItsCategory() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        int[] counted = {-1};
        FilterGroup cards = new FilterGroup(null, true, true, null, 0, 2, n -> counted[0] = n);
        list.setAdapter(cards);
        TemplateUseRecord used = new TemplateUseRecord();
        used.setTemplateId("t9");
        used.setCategoryId("30");
        used.setCategoryName("Dogs");
        cards.setItems(Collections.singletonList(used));
        assertEquals(1, counted[0]);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TemplateDetailActivity.class.getName(), started.getComponent().getClassName());
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, started).setup().get();
        assertEquals("Dogs", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        useOpensThePickerOf(page, "30");
    }
}
