/*
 * Drives a full-screen overlay that shows a loading or progress state and plays a zoom from a
 * source position to a crop rectangle. show and hide switch the child views, the background and
 * the loading animation. startZoomAnimation builds a start and an end matrix for the zoom bitmap,
 * and each frame blends them into drawMatrix, which onDraw uses while fading the bitmap. At 100
 * percent the bitmap is dropped and animateScaleOut bounces the given view before this overlay
 * hides. While visible, the overlay takes every touch.
 */
package app.share;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import app.editor.graphics.mask.brush.layer.Layer;

public class ZoomOverlayView extends LinearLayout {

    public View contentView;
    public TextView progressText;
    public View overlay;
    public LottieAnimationView loadingAnim;
    public View extraView;
    public View cancelButton;
    public LottieAnimationView zoomAnim;
    public Paint paint;
    public Bitmap zoomBitmap;

    public Matrix startMatrix;
    public Matrix endMatrix;
    public Matrix drawMatrix = new Matrix();
    /**
     * Each 3x3 matrix is held as nine floats in row order, as Matrix.getValues and setValues use.
     */
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final float[] currentValues = new float[9];
    /**
     * Zoom progress from 0 to 100. It sets both the matrix blend and the bitmap alpha.
     */
    public int progress;

    public ZoomOverlayView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZoomOverlayView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(context, R.layout.ve, this);
        // ViewGroups skip onDraw by default, and the zoom bitmap is painted there.
        setWillNotDraw(false);
        this.contentView = findViewById(R.id.a94);
        this.progressText = findViewById(R.id.b14);
        this.overlay = findViewById(R.id.a8w);
        this.loadingAnim = findViewById(R.id.a95);
        this.extraView = findViewById(R.id.aiz);
        this.cancelButton = findViewById(R.id.aiy);
        this.zoomAnim = findViewById(R.id.a98);
        this.loadingAnim.setImageAssetsFolder("anim");
        this.loadingAnim.setAnimation(R.raw.i);
        this.zoomAnim.setImageAssetsFolder("anim");
        this.zoomAnim.setAnimation(R.raw.p);
    }

    /**
     * Returns early when already visible, so repeated calls neither reset the child views nor
     * restart the animation. Without progress, the overlay view and the text stay gone.
     */
    public void show(boolean showProgress) {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        this.contentView.setVisibility(VISIBLE);
        this.loadingAnim.setVisibility(VISIBLE);
        if (showProgress) {
            this.overlay.setVisibility(VISIBLE);
            this.progressText.setVisibility(VISIBLE);
        } else {
            this.overlay.setVisibility(GONE);
            this.progressText.setVisibility(GONE);
        }

        setBackgroundColor(getResources().getColor(R.color.h9));
        if (!this.loadingAnim.isAnimating()) {
            this.loadingAnim.playAnimation();
        }
    }

    /**
     * Clears the progress text so a later show starts blank. The loading animation is paused, not
     * reset.
     */
    public void hide() {
        setVisibility(GONE);
        this.contentView.setVisibility(GONE);
        this.overlay.setVisibility(GONE);
        this.progressText.setVisibility(GONE);
        this.progressText.setText("");
        setBackgroundColor(getResources().getColor(R.color.si));
        if (this.loadingAnim.isAnimating()) {
            this.loadingAnim.pauseAnimation();
        }
    }

    public void setCancelListener(OnClickListener listener) {
        this.cancelButton.setOnClickListener(listener);
    }

    public void setProgressText(String progressText) {
        this.progressText.setText(progressText);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.paint == null) {
            this.paint = new Paint();
        }

        if (this.zoomBitmap != null) {
            // Alpha falls from 255 to 155 as progress goes from 0 to 100, because progress never
            // exceeds 100.
            this.paint.setAlpha(255 - this.progress);
            canvas.drawBitmap(this.zoomBitmap, this.drawMatrix, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (getVisibility() == VISIBLE) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void centerOf(@NonNull PointF point, Bitmap bitmap) {
        point.set((bitmap.getWidth() * 1.0f) / 2.0f, (bitmap.getHeight() * 1.0f) / 2.0f);
    }

    @NonNull
    public PointF getBitmapCenter(Bitmap bitmap) {
        PointF point = new PointF();
        centerOf(point, bitmap);
        return point;
    }

    @NonNull
    public PointF getMappedCenter(Matrix matrix, Bitmap bitmap) {
        PointF bitmapCenter = getBitmapCenter(bitmap);
        mapCenter(matrix, bitmapCenter, new float[2], new float[2], bitmap);
        return bitmapCenter;
    }

    public void mapCenter(Matrix matrix, @NonNull PointF point, @NonNull float[] dst, @NonNull float[] src, Bitmap bitmap) {
        centerOf(point, bitmap);
        src[0] = point.x;
        src[1] = point.y;
        matrix.mapPoints(dst, src);
        point.set(dst[0], dst[1]);
    }

    public void setPercent(int i) {
        this.progressText.setText(i + "%");
    }

    /**
     * Returns without change if either rectangle is null. startMatrix only translates, so the zoom
     * bitmap's centre lands on the crop-mapped centre, shifted down by startRect.top. endMatrix
     * then scales that by cropRect height over bitmap height, about that centre, and moves the
     * centre onto cropRect's centre. For a 200 px tall bitmap and a 500 px tall crop rectangle,
     * the scale is 2.5 because startScale is 1.
     */
    public void startZoomAnimation(View view, Bitmap zoomBitmap, Layer bitmapProvider, Matrix cropMatrix, Rect startRect, Rect cropRect, int duration) {
        if (startRect == null || cropRect == null) {
            return;
        }

        setVisibility(VISIBLE);
        PointF mappedCenter = getMappedCenter(cropMatrix, bitmapProvider.getBitmap());
        mappedCenter.y = mappedCenter.y + startRect.top;
        this.startMatrix = new Matrix();
        this.startMatrix.postTranslate(mappedCenter.x - (zoomBitmap.getWidth() / 2), mappedCenter.y - (zoomBitmap.getHeight() / 2));
        this.startMatrix.getValues(this.startValues);
        this.zoomBitmap = zoomBitmap;
        float height = (cropRect.height() * 1.0f) / zoomBitmap.getHeight();
        this.startMatrix.getValues(this.startValues);
        float startScale = this.startValues[0];
        Matrix matrix = this.startMatrix;
        this.endMatrix = new Matrix(matrix);
        Matrix scaledMatrix = this.endMatrix;
        float scale = height / startScale;
        scaledMatrix.postScale(scale, scale, mappedCenter.x, mappedCenter.y);
        this.endMatrix.postTranslate(cropRect.centerX() - mappedCenter.x, cropRect.centerY() - mappedCenter.y);
        this.endMatrix.getValues(this.endValues);
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(0);
        animator.addUpdateListener(valueAnimator -> {
            this.progress = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            // On the last frame the bitmap is cleared, so onDraw stops drawing it, and the
            // scale-out begins.
            if (100 == this.progress) {
                this.zoomBitmap = null;
                animateScaleOut(view);
            }

            // Blend scale and translation of the start and end matrices by the current percentage.
            float[] current = this.currentValues;
            float[] start = this.startValues;
            float startFirst = start[0];
            int i = this.progress;
            float startPart = (100 - i) * startFirst;
            float[] end = this.endValues;
            current[0] = ((end[0] * i) / 100.0f) + (startPart / 100.0f);
            current[1] = ((start[1] * (100 - i)) / 100.0f) + ((end[1] * i) / 100.0f);
            current[2] = ((start[2] * (100 - i)) / 100.0f) + ((end[2] * i) / 100.0f);
            current[3] = ((start[3] * (100 - i)) / 100.0f) + ((end[3] * i) / 100.0f);
            current[4] = ((start[4] * (100 - i)) / 100.0f) + ((end[4] * i) / 100.0f);
            current[5] = ((start[5] * (100 - i)) / 100.0f) + ((end[5] * i) / 100.0f);
            current[8] = start[8];
            this.drawMatrix.setValues(current);
            invalidate();
        });
        animator.start();
    }

    /**
     * Hides the content views at once, then scales the view through 1, 1.75, 0.65 and back to 1
     * over 900 ms. The overlay is hidden whether the animation ends or is cancelled.
     */
    public final void animateScaleOut(View view) {
        this.contentView.setVisibility(View.GONE);
        this.overlay.setVisibility(View.GONE);
        this.loadingAnim.setVisibility(View.GONE);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.75f, 0.65f, 1.0f);
        valueAnimator.setDuration(900L);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * The rectangle is in window coordinates, with the view's measured width and height added to
     * its top-left corner.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], view.getWidth() + location[0], view.getHeight() + location[1]);
    }
}
