/*
 * Draws a bitmap into an ImageView through a scale-and-translate matrix so that it fills a box as
 * wide as the view's content and ratio times that width tall, cropping any overflow, and sets the
 * view's layout height to match that box. The constructor switches the view to matrix scaling and
 * tries to set the height. Each draw builds or reuses a cached matrix in buildMatrix and retries
 * the height update until one succeeds with a known width. The view is held weakly, and draw falls
 * back to plain bitmap drawing when the view is gone or ratio is zero.
 */
package app.image.matrixfit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class AspectFitDrawable extends BitmapDrawable {
    public WeakReference<ImageView> viewRef;
    /**
     * Target height divided by content width; 0 turns off matrix drawing, and Float.MAX_VALUE uses
     * the bitmap's own height over width.
     */
    public float ratio;
    /**
     * Vertical share of the cropped overflow placed above the box: 1 aligns the top, -1 gives
     * (1+1)/2 = 1 and aligns the bottom, Float.MAX_VALUE picks a share from the bitmap's shape.
     */
    public float offset;
    /**
     * Set only by a successful updateHeight with smart true, after which draw stops resizing the
     * view.
     */
    public boolean layoutDone;

    public Matrix cachedMatrix;
    public int lastWidth;
    public int lastViewWidth;

    public AspectFitDrawable(Resources res, Bitmap bitmap, ImageView view, float ratio, float offset) {
        super(res, bitmap);

        viewRef = new WeakReference<>(view);
        this.ratio = ratio;
        this.offset = offset;

        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(new Matrix());

        // Passing false leaves layoutDone unset, so draw retries once the view has been laid out
        // and has a width.
        updateHeight(view, bitmap, false);
    }

    @Override
    public void draw(Canvas canvas) {
        ImageView view = null;
        if (viewRef != null) {
            view = viewRef.get();
        }

        if (ratio == 0 || view == null) {
            super.draw(canvas);
        } else {
            drawMatrix(canvas, view, getBitmap());
        }
    }

    public final void drawMatrix(Canvas canvas, ImageView view, Bitmap bitmap) {
        Matrix matrix = buildMatrix(view, bitmap);
        if (matrix != null) {
            int vPadding = view.getPaddingTop()
                    + view.getPaddingBottom();
            int hPadding = view.getPaddingLeft()
                    + view.getPaddingRight();
            if (vPadding > 0 || hPadding > 0) {
                // The clip takes the content size, so the overflow of a cropped bitmap is not
                // painted into the padding.
                canvas.clipRect(0, 0, view.getWidth() - hPadding, view.getHeight() - vPadding);
            }
            canvas.drawBitmap(bitmap, matrix, getPaint());
        }

        if (!layoutDone) {
            updateHeight(view, bitmap, true);
        }
    }

    public final Matrix buildMatrix(ImageView view, Bitmap bitmap) {
        int bW = bitmap.getWidth();
        int dW = getViewWidth(view);

        // The cache is keyed on bitmap width and view width, so a change in ratio alone keeps
        // the old matrix.
        if (cachedMatrix != null && bW == lastWidth && dW == lastViewWidth) {
            return cachedMatrix;
        }

        int bH = bitmap.getHeight();
        int dH = computeHeight(bW, bH, dW);
        // Before layout the view width is usually 0, so nothing is drawn until a size is known.
        if (bW <= 0 || bH <= 0 || dW <= 0 || dH <= 0) {
            return null;
        }

        if (cachedMatrix == null || bW != lastWidth || dW != lastViewWidth) {
            cachedMatrix = new Matrix();

            float s;
            float translateX = 0, translateY = 0;
            // Compares bW/bH with dW/dH by cross-multiplying. For a 400x100 bitmap in a 100x100
            // box, 40000 >= 10000, so s = 1 and translateX = (100 - 400) * 0.5 = -150.
            if (bW * dH >= dW * bH) {
                // wider than the target: fit the height, center horizontally
                s = (float) dH / bH;
                translateX = (dW - bW * s) * 0.5f;
            } else {
                // taller than the target: fit the width, shift vertically
                s = (float) dW / bW;
                // For a 100x200 bitmap in a 100x100 box with offset Float.MAX_VALUE, bH/bW = 2
                // clamps to 1.5, giving 0.25 and translateY = -100 * 0.25 = -25.
                translateY = (dH - bH * s) * centerOffset(bW, bH);
            }
            cachedMatrix.setScale(s, s);
            cachedMatrix.postTranslate(translateX, translateY);
            lastWidth = bW;
            lastViewWidth = dW;
        }

        return cachedMatrix;
    }

    public final float centerOffset(int bW, int bH) {
        return offset != Float.MAX_VALUE ?
                (1f - offset) / 2 : // offset 1 -> top, 0 -> center
                (1.5f - Math.max(1f, Math.min(1.5f, (float) bH / bW))) / 2 + 0.25f; // bH/bW 1..1.5 -> 0.5..0.25
    }

    // Float.MAX_VALUE as ratio means the bitmap's own aspect ratio
    public final int computeHeight(int bW, int bH, int dW) {
        // The cast truncates, so dW 301 with ratio 0.75 gives 225.
        return (int) (dW * (ratio != Float.MAX_VALUE ? ratio : (float) bH / bW));
    }

    public final int getViewWidth(ImageView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed positive layout width wins; MATCH_PARENT and WRAP_CONTENT are negative and fall
        // back to the measured width.
        int dW = lp != null ? lp.width : 0;
        if (dW <= 0) {
            dW = view.getWidth();
        }
        if (dW > 0) {
            dW -= view.getPaddingLeft() + view.getPaddingRight();
        }

        return dW;
    }

    public final void updateHeight(ImageView view, Bitmap bitmap, boolean smart) {
        int dW = getViewWidth(view);
        if (dW <= 0) {
            return;
        }
        int dH = computeHeight(bitmap.getWidth(), bitmap.getHeight(), dW)
                + view.getPaddingTop()
                + view.getPaddingBottom();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        // Setting the params only on a change avoids a new layout pass on every draw.
        if (dH != lp.height) {
            lp.height = dH;
            view.setLayoutParams(lp);
        }

        if (smart) {
            layoutDone = true;
        }
    }
}
