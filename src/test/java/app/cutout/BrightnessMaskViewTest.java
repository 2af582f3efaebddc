package app.cutout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.share.BrightnessMaskView;

/** The mask editor's brightness view fits the photo inside itself wherever its parent places it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrightnessMaskViewTest {

    @Test
    public void photoFillsTheViewAtAnOffset() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        parent.setBackgroundColor(Color.BLACK);
        BrightnessMaskView view = new BrightnessMaskView(context, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.leftMargin = 60;
        params.topMargin = 60;
        parent.addView(view, params);
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        view.setBitmap(photo);
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);

        Bitmap shown = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(65, 65));
        assertEquals(Color.BLACK, shown.getPixel(200, 200));
    }

    @Test
    public void overlayKeepsDrawingWhenOnlyItsBrightnessChanges() {
        Context context = RuntimeEnvironment.getApplication();
        BrightnessMaskView view = new BrightnessMaskView(context, null);
        view.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        Bitmap overlay = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(Color.BLUE);
        view.setOverlay(overlay, 50, 1);
        view.setOverlay(overlay, 80, 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(Color.BLUE, shown.getPixel(50, 50));
    }

    @Test
    public void aWiderPhotoIsFittedAnew() {
        Context context = RuntimeEnvironment.getApplication();
        BrightnessMaskView view = new BrightnessMaskView(context, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap square = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        view.setBitmap(square);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        Bitmap wide = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        view.setBitmap(wide);

        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 10));
        assertEquals(Color.BLUE, shown.getPixel(50, 50));
    }

    @Test
    public void theBrightnessIsAppliedAgainAfterTheViewIsCleared() {
        Context context = RuntimeEnvironment.getApplication();
        BrightnessMaskView view = new BrightnessMaskView(context, null);
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF404040);
        view.setBitmap(photo);
        view.setBrightness(80);
        view.clearBitmaps();
        view.setBitmap(photo);
        Bitmap overlay = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(Color.WHITE);
        view.setOverlay(overlay, 80, 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(94, Color.red(shown.getPixel(50, 50)), 1);
    }
}
