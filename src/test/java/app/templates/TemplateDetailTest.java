package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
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
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import app.album.PickerTaps;
import app.base.core.util.list.ui.adapter.TemplateHistoryAdapter;
import app.cloud.broadcast.CloudManager;
import host.content.ContentServer;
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

/** Template detail: the page reached by its link or from a template history card shows the served template; using it edits a picked photo with it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateDetailTest {

    private Application app;
    private ContentServer server;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the template feed is served on this machine, with the template's picture
        File served = Files.createTempDirectory("templates").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File dir = new File(served, "feed/v1/getPage");
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), ("{\"currentPage\":0,\"ie\":1,\"batchId\":3,\"items\":["
                + "{\"dt\":3,\"id\":\"t7\",\"name\":\"Summer cat\",\"staticUrl\":\"" + server.url() + "t7.png\","
                + "\"classify\":{\"id\":12,\"name\":\"Cats\"}}]}").getBytes(StandardCharsets.UTF_8));
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(served, "t7.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
    }

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
        server.stop();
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
        // the served template's name and picture
        TextView name = page.findViewById(R.id.tv_template_name);
        ImageView picture = page.findViewById(R.id.iv_template);
        for (int i = 0; i < 250 && (picture.getDrawable() == null || name.getText().length() == 0); i++) {
            page.getWindow().getDecorView().measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.EXACTLY);
            page.getWindow().getDecorView().layout(0, 0, 1080, 1920);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Summer cat", name.getText().toString());
        assertNotNull(picture.getDrawable());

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
        TemplateHistoryAdapter cards = new TemplateHistoryAdapter(null, true, true, null, 0, 2, n -> counted[0] = n);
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
