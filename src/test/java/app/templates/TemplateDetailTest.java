package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.graphics.Bitmap;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import app.base.core.util.list.ui.adapter.FilterGroup;
import app.template.entity.TemplateUseRecord;
import app.deeplink.DeepLinkManager;
import app.share.TemplateDetailActivity;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import host.content.ContentServer;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import org.robolectric.RuntimeEnvironment;

/** Template detail: the page reached by its link or from a template history card; "Use" opens the picker of its category. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateDetailTest {

    private ContentServer server;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the template feed is served on this machine, with the template's picture
        File served = Files.createTempDirectory("templates").toFile();
        server = new ContentServer(served);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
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
        PrivacyHelper.setAgreed(context);
        TaskManager.launched.set(false);
        AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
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
    public void linkOpensTheCategoryTemplateAndUseOpensThePickerForItsCategory() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/template_detail?extra_id=12&selected=t7&extra_title=Cats", home, "home");
        Intent intent = follow(home);
        assertEquals(TemplateDetailActivity.class.getName(), intent.getComponent().getClassName());
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().get();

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
