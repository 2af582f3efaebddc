/*
 * Renders this layout's own view tree into an off-screen bitmap on demand. The bitmap is sized
 * from the current bounds or, before layout, from a 3:4 fallback. getBitmap first refreshes the
 * public width and height fields through getWidthAndHeight, then picks a pixel format from the
 * drawing-cache settings. It then draws the view through a canvas shifted by the scroll offset.
 * Callers get null when no size can be found or drawing throws.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BitmapCaptureLayout extends ConstraintLayout {

    /**
     * Holds the size last computed by getWidthAndHeight; both stay 0 until getBitmap first runs.
     */
    public int width = 0;

    public int height = 0;

    public BitmapCaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    // Falls back to a 3:4 size based on the width or the screen width when not laid out yet.
    private void getWidthAndHeight() {
        width = getRight() - getLeft();
        height = getBottom() - getTop();
        if (height == 0 || width == 0) {
            if (width > 0) {
                // Example: a width of 900 with zero height gives 1200; integer math truncates, so
                // a width of 1000 gives 1333.
                height = width * 4 / 3;
            } else {
                Context context = getContext();
                if (context == null) {
                    // Without a context the fields keep the zero sizes read from the bounds, so
                    // getBitmap returns null.
                    return;
                }
                width = context.getResources().getDisplayMetrics().widthPixels;
                height = width * 4 / 3;
            }
        }
    }

    public Bitmap getBitmap() {
        Bitmap bmp = null;
        try {
            getWidthAndHeight();

            if (width <= 0 || height <= 0)
                return null;

            // Opaque content needs no alpha, so the 16-bit RGB_565 format is used; every
            // non-opaque quality case falls through to ARGB_8888.
            boolean opaque = getDrawingCacheBackgroundColor() != 0 || isOpaque();
            Bitmap.Config quality;
            if (!opaque) {
                switch (getDrawingCacheQuality()) {
                    case DRAWING_CACHE_QUALITY_AUTO:
                        // auto
                    case DRAWING_CACHE_QUALITY_LOW:
                        // low
                    case DRAWING_CACHE_QUALITY_HIGH:
                        // high
                    default:
                        quality = Bitmap.Config.ARGB_8888;
                        break;
                }
            } else {
                quality = Bitmap.Config.RGB_565;
            }
            bmp =
                    Bitmap.createBitmap(getResources().getDisplayMetrics(), width, height, quality);
            bmp.setDensity(getResources().getDisplayMetrics().densityDpi);

            final Canvas canvas = new Canvas(bmp);
            if (getDrawingCacheBackgroundColor() != 0) {
                bmp.eraseColor(getDrawingCacheBackgroundColor());
            }

            computeScroll();
            final int restoreCount = canvas.save();
            // Shifting by the negative scroll offset places the scrolled-to region at the bitmap
            // origin; the save and restore pair returns the matrix to its prior state.
            canvas.translate(-getScrollX(), -getScrollY());
            draw(canvas);
            canvas.restoreToCount(restoreCount);
            canvas.setBitmap(null);
        } catch (Exception ignored) {
            if (bmp != null) {
                // Frees the pixels of a partly drawn bitmap before null is returned.
                bmp.recycle();
            }
            bmp = null;
        }
        // Any exception yields null.
        return bmp;
    }

}
