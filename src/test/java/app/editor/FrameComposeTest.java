package app.editor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.frame.cache.PhotoFrame;
import app.share.FrameView;

/** Frames and watermarks, frames: the frame file is cut by its border, cut position and tile sizes and laid around the photo. */
@RunWith(RobolectricTestRunner.class)
public class FrameComposeTest {

    @Test
    public void photoIsFramedByTheScaledBorder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameView view = new FrameView(activity, null);
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 400));
        ShadowLooper.idleMainLooper();

        File file = new File(activity.getCacheDir(), "frame.png");
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB), "png", file);
        PhotoFrame frame = new PhotoFrame(1, "basic", 7, "red");
        frame.setFrameFilePath(file.getPath());
        frame.setBorderSize(new int[]{10, 12, 14, 16});
        frame.setCutPosition(new int[]{20, 20, 20, 20});
        frame.setTileSize(new int[]{10, 10, 10, 10});

        view.setBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        view.setFrame(frame);
        for (int i = 0; i < 200 && (view.decoding || view.parts.size() < 8); i++) {
            // the decode hands its parts to the main thread
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(8, view.parts.size());
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        // The photo's shorter side is 200, so the 100 px frame is laid at twice its size: each side
        // grows by twice its border (left 10, top 12, right 14, bottom 16).
        Bitmap framed = view.takeComposedBitmap();
        assertEquals(300 + 20 + 28, framed.getWidth());
        assertEquals(200 + 24 + 32, framed.getHeight());
    }
}
