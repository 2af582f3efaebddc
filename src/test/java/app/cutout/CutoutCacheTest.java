package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.camera.menu.BitmapCacheManager;
import app.crop2.CropRecord;
import app.square.cache.ImageCacheManager;
import app.watermark.cutout.CutoutGuide;

/** The cutout editor's crop cache and its guide steps. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutCacheTest {

    @After
    public void tearDown() {
        BitmapCacheManager.getInstance().release();
    }

    /** A crop saved by the editor is read back from disk once the memory level has dropped it. */
    @Test
    public void cropComesBackFromDisk() {
        Bitmap crop = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.RED);
        BitmapCacheManager.getInstance().saveBitmap("crop_1", crop);
        ImageCacheManager.memoryCache.clear();

        CropRecord record = new CropRecord();
        record.cropKey = "crop_1";
        Bitmap back = record.getBitmap();

        assertNotNull(back);
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());
        assertEquals(Color.RED, back.getPixel(5, 5));
        assertNull(new CropRecord().getBitmap());
    }

    /** Each guide step shows until it is recorded; a step of several bits needs all of them. */
    @Test
    public void guideStepsAreRecordedByBit() {
        assertTrue(CutoutGuide.needShow(1));
        CutoutGuide.saveProgress(1);
        assertFalse(CutoutGuide.needShow(1));
        assertTrue(CutoutGuide.needShow(256));
        assertTrue(CutoutGuide.needShow(257));
        CutoutGuide.saveProgress(256);
        assertFalse(CutoutGuide.needShow(257));
    }
}
