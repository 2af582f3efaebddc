package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.edit.portrait.filter.ui.FilterEditFragment;
import app.section.SectionRegistry;
import app.share.EditV2Activity;
import host.content.ContentServer;

/**
 * The portrait editor's filter page (section 10004) opened in the editor on a photo: it lists the
 * served filters by group; a downloaded filter picked shows the strength bar, the original hides
 * it, and apply hands the filter to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterEditPageTest {

    private ContentServer server;
    private ActivityController<EditV2Activity> editor;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        resetClickGuard();
        File served = Files.createTempDirectory("filters").toFile();
        server = new ContentServer(served);
        File groups = new File(served, "filter/v1/groups");
        groups.mkdirs();
        Files.write(new File(groups, "index.json").toPath(), ("{\"groups\":[{\"id\":5,\"name\":\"Film\",\"filters\":["
                + "{\"id\":51,\"name\":\"Kodak\",\"type\":1},{\"id\":52,\"name\":\"Fuji\",\"type\":1}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("filter.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        if (editor != null) {
            editor.destroy();
        }
        SectionRegistry.providers.clear();
        server.stop();
        FilterManager.INSTANCE.catalogue.clear();
    }

    @Test
    public void pickedFilterReachesTheEditorAndTheOriginalHidesTheStrengthBar() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Bitmap grey = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beauty.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = Robolectric.buildActivity(EditV2Activity.class, EditV2Activity.buildIntent(
                RuntimeEnvironment.getApplication(), photo.getAbsolutePath(), "home", "home", 10004)).setup();
        EditV2Activity activity = editor.get();
        FilterEditFragment page = (FilterEditFragment) activity.openPage;
        RecyclerView list = page.filterListView.recyclerView;
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, page.filterListView.groupLayout.getChildCount());
        assertEquals(View.GONE, page.bottomView.getVisibility());

        // Kodak was fetched before: it applies at once
        Filter kodak = FilterManager.INSTANCE.getFilter(51);
        kodak.onLineFilterPath = File.createTempFile("lut", ".png").getPath();
        list.measure(1080, 400);
        list.layout(0, 0, 1080, 400);
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, page.bottomView.getVisibility());

        resetClickGuard();
        list.getChildAt(0).performClick();
        assertEquals(View.GONE, page.bottomView.getVisibility());

        resetClickGuard();
        list.getChildAt(1).performClick();
        page.view.findViewById(R.id.amz).performClick();
        assertNull(activity.openPage);
        assertSame(kodak, activity.filter);
    }

    private static void resetClickGuard() throws Exception {
        Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }
}
