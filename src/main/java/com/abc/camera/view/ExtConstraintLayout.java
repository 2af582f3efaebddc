/*
 * Draws this layout into a new Bitmap of the size it has on screen. getBitmap first sizes itself
 * through getWidthAndHeight, which uses the laid-out bounds or, before layout, a 3:4 area from the
 * known width or the screen width. It then picks a pixel format, paints the drawing-cache
 * background color if one is set, and draws the view shifted by its scroll offset.
 */
package com.abc.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.ScreenUtils;

public class ExtConstraintLayout extends ConstraintLayout {
    /**
     * Zero until getBitmap runs; each getBitmap call recomputes them.
     */
    public int viewWidth = 0, viewHeight = 0;

    public ExtConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void getWidthAndHeight() {
        viewWidth = getRight() - getLeft();
        viewHeight = getBottom() - getTop();
        if (viewHeight == 0 || viewWidth == 0) {
            // Not laid out yet: fall back to a 3:4 area based on the known or screen width
            if (viewWidth > 0) {
                // The multiplication comes before the integer division, so a width of 1080 gives a
                // height of 1440.
                viewHeight = viewWidth * 4 / 3;
                return;
            }
            Context context = getContext();
            if (context == null) {
                // With no context both sizes may stay zero, and getBitmap then returns null.
                return;
            }
            viewWidth = (int)ScreenUtils.getScreenWidth(context);
            viewHeight = viewWidth * 4 / 3;
        }
    }

    public Bitmap getBitmap() {
        Bitmap result = null;
        try {
            getWidthAndHeight();
            if (viewWidth <= 0 || viewHeight <= 0) {
                return null;
            }
            Bitmap.Config config;
            // ARGB_8888 keeps the alpha channel when the view is transparent and no fill color
            // will be painted; otherwise the 16-bit RGB_565 format is used.
            if (getDrawingCacheBackgroundColor() == 0 && !isOpaque()) {
                getDrawingCacheQuality();
                config = Bitmap.Config.ARGB_8888;
            } else {
                config = Bitmap.Config.RGB_565;
            }
            result = Bitmap.createBitmap(getResources().getDisplayMetrics(), viewWidth, viewHeight, config);
            // Gives the bitmap the screen density so it scales like the screen when drawn later.
            result.setDensity(getResources().getDisplayMetrics().densityDpi);

            boolean hasBackgroundColor = getDrawingCacheBackgroundColor() != 0;
            Canvas canvas = new Canvas(result);
            if (hasBackgroundColor) {
                result.eraseColor(getDrawingCacheBackgroundColor());
            }

            // Shifting by the negative scroll puts the currently scrolled-to content at the
            // bitmap's origin; the saved state is restored afterwards.
            computeScroll();
            int restoreCount = canvas.save();
            canvas.translate((float)(-getScrollX()), (float) (-getScrollY()));
            draw(canvas);
            canvas.restoreToCount(restoreCount);
            // Detaches the canvas so it no longer draws into the returned bitmap.
            canvas.setBitmap(null);

            return result;
        } catch (Exception e) {

        }
        // Reached only after an exception, returning the bitmap created before it failed, or null.
        return result;
    }

}
