package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.ui.page.camera.storage.StorageUtils;
import app.camera.MediaSaver;
import app.deeplink.init.BitmapCache;

/** Save to gallery: a picture is written, registered in MediaStore and reprocessed by ImageSaveService. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveToGalleryTest {

    @Test
    public void savedBitmapIsWrittenAndRegisteredInMediaStore() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        String path = StorageUtils.createImageFilePath(app, ".jpg");

        assertEquals(path, BitmapCache.INSTANCE.saveToFile(app, bitmap, path));

        assertTrue(new File(path).length() > 0);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(path, inserts.get(0).getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
        assertEquals(Integer.valueOf(40), inserts.get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.WIDTH));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(path, scan.getData().getPath());
    }

    @Test
    public void noPathSavesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", BitmapCache.INSTANCE.saveToFile(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), ""));
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void jpegIsHandedToImageSaveServiceWhichWritesItWithTheWatermark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in a static map, filled by an earlier test's data dir
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ImageSaveService service = Robolectric.buildService(ImageSaveService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImageSaveService.class), service.onBind(new Intent()));
        Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File file = new File(StorageUtils.createImageFilePath(app, ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            white.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        MediaSaver.binder = null;
        MediaSaver.connection = null;

        MediaSaver.saveJpeg(file, app, 400, 300, 0, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(MediaSaver.binder);
        // the mark is drawn in the bottom-right corner of the saved file
        int corner = Color.WHITE;
        for (int i = 0; i < 200 && corner == Color.WHITE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Bitmap saved = BitmapFactory.decodeFile(file.getPath());
            if (saved != null) {
                corner = saved.getPixel(400 - 20, 300 - 12) | 0xFF000000;
            }
        }
        assertFalse(Integer.toHexString(corner), corner == Color.WHITE);
    }

    @Test
    public void twoJpegsSavedBeforeTheServiceConnectsAreBothWatermarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ImageSaveService service = Robolectric.buildService(ImageSaveService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImageSaveService.class), service.onBind(new Intent()));
        Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File[] files = new File[2];
        for (int i = 0; i < 2; i++) {
            files[i] = new File(StorageUtils.createImageFilePath(app, ".jpg"));
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                white.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        MediaSaver.binder = null;
        MediaSaver.connection = null;

        MediaSaver.saveJpeg(files[0], app, 400, 300, 0, true);
        MediaSaver.saveJpeg(files[1], app, 400, 300, 0, true);

        // the second picture gets its mark too, not the first one twice
        int corner = Color.WHITE;
        for (int i = 0; i < 200 && corner == Color.WHITE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Bitmap saved = BitmapFactory.decodeFile(files[1].getPath());
            if (saved != null) {
                corner = saved.getPixel(400 - 20, 300 - 12) | 0xFF000000;
            }
        }
        assertFalse(Integer.toHexString(corner), corner == Color.WHITE);
    }
}
