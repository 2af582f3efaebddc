package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.album.PickerTaps;
import app.attribution.UserAttributionManager;
import app.camera.PendingTaskQueue;
import app.camera.tabs.home.TabHostFragment;
import app.core.common.feature.privacy.PrivacyHelper;
import app.cutout.edit.LocalPhotoTabFragment;
import app.cutout.edit.page.CutoutEditPage;
import app.editor.core.ui.util.ClickThrottle;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.MainActivity;
import app.share.MediaSelectActivity;
import app.share.SplashActivity;
import belveTo.CutoutEditActivity;
import com.lanvorio.mmcameracts.R;

/** Cutout editor: the background tool's photo tab lists my photos; a tapped one becomes the background and is saved behind the cut-out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBackgroundTabsTest {

    private Application app;
    private CutoutEditPage page;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // an earlier test's editor launch or save within their guards' time would swallow this one's
        CutoutEditActivity.lastClickTime = 0;
        Field lastSave = ClickThrottle.class.getDeclaredField("lastTime");
        lastSave.setAccessible(true);
        lastSave.setLong(null, 0L);
        TaskManager.launched.set(false);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
    }

    @After
    public void tearDown() {
        PendingTaskQueue.remove(page);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void write(File file, Bitmap picture) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aPhotoOfMineTappedInThePhotoTabIsSavedAsTheBackground() throws Exception {
        // my photos: a green backdrop, then me (a red circle on white)
        File[] photos = PickerTaps.insertPhotos(app, "backdrop.jpg", "me.jpg");
        Bitmap backdrop = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        backdrop.eraseColor(Color.GREEN);
        write(photos[0], backdrop);
        Bitmap me = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        me.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(me).drawCircle(30, 20, 12, paint);
        write(photos[1], me);

        // the launcher's cutout shortcut: the splash, the home, the picker, my photo, the editor
        Intent shortcut = new Intent(app, SplashActivity.class).putExtra("shortcutTag", "shortcutCutout");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the grid's first cell is the camera, then my photos, newest first
        PickerTaps.pickAndGoOn(picker, 1);
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        page = editor.editPage;
        await(() -> page.cutoutTool == null && !page.layerManager.getLayers().isEmpty());

        // the strip's background tool, then its second tab: my photos
        RecyclerView strip = editor.findViewById(R.id.aiq);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tool = strip.getChildAt(i);
            if (editor.getString(R.string.cr).contentEquals(((TextView) tool.findViewById(R.id.b0e)).getText())) {
                tool.performClick();
            }
        }
        TabHostFragment tabs = (TabHostFragment) page.page;
        await(() -> tabs.fragments.size() == 2);
        ((ViewGroup) tabs.view.findViewById(R.id.f0)).getChildAt(1).performClick();
        LocalPhotoTabFragment photoTab = (LocalPhotoTabFragment) tabs.fragments.get(1);
        await(() -> photoTab.rootView != null && photoTab.rootView.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) photoTab.rootView.findViewById(R.id.recyclerView)).getChildCount() == 2);
        RecyclerView grid = photoTab.rootView.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());

        // the backdrop (older, second) is tapped: it is the background; done keeps it, save writes it
        grid.getChildAt(1).performClick();
        await(() -> CutoutEditPage.getEditorView(page).getBackgroundBitmap() != null
                && CutoutEditPage.getEditorView(page).getBackgroundBitmap().getPixel(1, 1) == Color.GREEN);
        assertEquals(Color.GREEN, CutoutEditPage.getEditorView(page).getBackgroundBitmap().getPixel(1, 1));
        tabs.view.findViewById(R.id.amz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.abh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.amz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("image_path"));
        // the background's corner, where the canvas shows it, is the backdrop's green
        float[] corner = {1, 1};
        CutoutEditPage.getEditorView(page).getImageMatrix().mapPoints(corner);
        assertEquals(Color.GREEN, saved.getPixel((int) corner[0], (int) corner[1]));
    }
}
