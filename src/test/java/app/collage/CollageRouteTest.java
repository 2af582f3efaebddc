package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.album.FakeMediaStore;
import app.album.PickerTaps;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.ui.page.camera.storage.StorageUtils;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import app.share.PuzzleEditActivity;
import com.lanvorio.mmcameracts.R;

/** Collage: the collage link opens the picker; the photos picked there become one saved collage. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageRouteTest {

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theCollageLinkOpensThePickerAndThePickedPhotosAreSavedAsOneCollage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(app.getCacheDir(), "collage" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            v.put("_data", file.getPath());
            v.put("mime_type", "image/png");
            v.put("bucket_id", 1L);
            v.put("bucket_display_name", "Camera");
            v.put("date_added", 100 + i);
            v.put("date_modified", 100 + i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/collage", from, "sys_notify");
        Intent link = shadowOf(from).getNextStartedActivity();
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent pick = shadowOf(entry).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());

        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            PickerTaps.grid(picker).getChildAt(i).findViewById(R.id.check_view).performClick();
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        settle(() -> selector.bitmaps.size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PickerTaps.page(picker).getView().findViewById(R.id.rl_next).performClick();

        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), edit.getComponent().getClassName());
        PuzzleEditActivity editor = Robolectric.buildActivity(PuzzleEditActivity.class, edit).setup().get();
        assertFalse(editor.isFinishing());
        View save = editor.findViewById(R.id.tv_save);
        settle(save::isEnabled);
        assertEquals(3, PuzzleEditActivity.getLayer(editor).getPieceCount());
        save.performClick();
        File[] saved = StorageUtils.getDcimCameraDir().listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // the result page opens with the collage, which holds each picked photo
        assertEquals(3, shadowOf(editor).getNextStartedActivity().getIntExtra("picture_count", 0));
        Bitmap collage = BitmapFactory.decodeFile(saved[0].getPath());
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (int x = 1; x < 10; x++) {
            for (int y = 1; y < 10; y++) {
                int pixel = collage.getPixel(collage.getWidth() * x / 10, collage.getHeight() * y / 10);
                seen.add(Color.rgb(Color.red(pixel) > 127 ? 255 : 0, Color.green(pixel) > 127 ? 255 : 0, Color.blue(pixel) > 127 ? 255 : 0));
            }
        }
        assertTrue(seen.containsAll(java.util.List.of(Color.RED, Color.GREEN, Color.BLUE)));
    }
}
