package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvorio.mmcameracts.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.io.File;
import java.util.Collections;
import app.album.PickerTaps;
import app.base.core.util.list.ui.adapter.FilterGroup;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.template.entity.TemplateUseRecord;
import app.deeplink.DeepLinkManager;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import app.share.TemplateDetailActivity;
import belveTo.CutoutEditActivity;

/** Job 32: the template detail page, reached by its link or from a template history card; using the template edits a picked photo with it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TemplateDetailTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
    }

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    /** Follows a link that the app opened (DeepLinkActivity resolves it) to the activity it starts. */
    private Intent follow(Activity from) {
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void theLinkOpensTheTemplateAndUsingItEditsThePickedPhotoWithIt() throws Exception {
        File[] photos = PickerTaps.insertPhotos(app, "old.jpg", "new.jpg");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.openDeepLink("xapplink://photoeditor.example/template_detail?extra_id=12&selected=t7&extra_title=Cats", from, "home_page");
        Intent detail = follow(from);
        assertEquals(TemplateDetailActivity.class.getName(), detail.getComponent().getClassName());
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, detail).setup().get();
        assertEquals("Cats", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        page.findViewById(R.id.tv_go_to_do).performClick();
        Intent pick = follow(page);
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        PickerTaps.pickAndGoOn(picker, 0);

        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photos[1].getPath(), edit.getStringExtra("image_path"));
        assertEquals("t7", edit.getStringExtra("extra_template_id"));
        assertEquals(1, edit.getIntExtra("edit_mode", 0));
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
        page.findViewById(R.id.tv_go_to_do).performClick();
        Uri link = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("30", link.getQueryParameter("categoryId"));
        assertEquals("t9", link.getQueryParameter("selected"));
    }
}
