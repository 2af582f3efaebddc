package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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

        view.setBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        view.setFrame(frame(activity));
        awaitParts(view);
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        // The photo's shorter side is 200, so the 100 px frame is laid at twice its size: each side
        // grows by twice its border (left 10, top 12, right 14, bottom 16).
        Bitmap framed = view.takeComposedBitmap();
        assertEquals(300 + 20 + 28, framed.getWidth());
        assertEquals(200 + 24 + 32, framed.getHeight());
    }

    /** The decode runs in the background and hands its parts to the main thread. */
    private static void awaitParts(FrameView view) throws InterruptedException {
        for (int i = 0; i < 200 && (view.decoding || view.parts.size() < 8); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(8, view.parts.size());
    }

    private static PhotoFrame frame(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "frame.png");
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB), "png", file);
        PhotoFrame frame = new PhotoFrame(1, "basic", 7, "red");
        frame.setFrameFilePath(file.getPath());
        frame.setBorderSize(new int[]{10, 12, 14, 16});
        frame.setCutPosition(new int[]{20, 20, 20, 20});
        frame.setTileSize(new int[]{10, 10, 10, 10});
        return frame;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameViewBelowTheTopOfItsPageShowsThePhoto() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        FrameView view = new FrameView(activity, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
        params.topMargin = 200;
        page.addView(view, params);
        activity.setContentView(page, new FrameLayout.LayoutParams(400, 400));
        ShadowLooper.idleMainLooper();

        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        view.setBitmap(photo);
        view.setFrame(frame(activity));
        awaitParts(view);
        Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));

        // the view draws in its own coordinates: the framed photo fills its middle
        assertEquals(200, view.getTop());
        assertNotEquals(0, shown.getPixel(100, 100));
    }
}
