/*
 * Paints opaque bands above and below a middle region, fills that region with a second paint, and
 * centres an icon in it. onDraw records the canvas size, which setCropType later uses to work out
 * new band heights from the aspect matcher. MaskAnimation moves the bands from their old to their
 * new heights and changes the middle fill's alpha, redrawing on each frame. animateIn runs the
 * same animation with the bands held still, only fading the fill in. setCropType needs at least
 * one prior draw, or it works from a zero-sized view.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lanvorio.mmcameracts.R;

import app.camera.core.preview.crop.CropRatio;
import app.camera.ScreenUtils;
import app.data.db.model.AspectMatcher;

public class CropMaskView extends View {

    public MaskAnimation maskAnimation;
    public Paint innerPaint;
    public Paint blackPaint;

    public int lastTopInset;
    public int lastBottomInset;

    public Drawable cameraDrawable;
    public int topInset = 0;
    public int bottomInset = 0;

    public int viewHeight = 0;
    public int viewWidth = 0;

    public AspectMatcher aspectMatcher = null;

    /**
     * When true, onDraw returns at once and nothing is painted.
     */
    public boolean nomoModel = false;

    public CropMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void clearAnimation() {
        // The listener is detached before cancelling so the caller's listener is not told the run
        // ended.
        if (maskAnimation != null) {
            maskAnimation.setAnimationListener(null);
            maskAnimation.cancel();
            maskAnimation.reset();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (nomoModel) {
            return;
        }

        // The size is saved here because setCropType has no other source for it.
        Rect bounds = canvas.getClipBounds();
        viewHeight = bounds.height();
        viewWidth = bounds.width();

        // height is the y of the bottom band's top edge, so the middle fill spans topInset to
        // height.
        int height = bounds.height() - bottomInset;
        canvas.drawRect(0, 0, bounds.width(), topInset, blackPaint);
        canvas.drawRect(0, height, bounds.width(), height + bottomInset, blackPaint);
        canvas.drawRect(0, topInset, bounds.width(), height, innerPaint);

        // The icon's alpha follows the middle fill's alpha, so both fade together.
        cameraDrawable.setAlpha(innerPaint.getAlpha());

        // The icon is centred in the middle region: with viewWidth 1080 and a 120-wide icon, left
        // is 480 and right is 600; with topInset 200, height 1700 and a 120-high icon, top is 200
        // + 1380 / 2 = 890.
        int left = (viewWidth - cameraDrawable.getIntrinsicWidth()) / 2;
        int right = cameraDrawable.getIntrinsicWidth() + left;
        int top = topInset + (height - topInset - cameraDrawable.getIntrinsicHeight()) / 2;
        int bottom = cameraDrawable.getIntrinsicHeight() + top;

        cameraDrawable.setBounds(left, top, right, bottom);
        cameraDrawable.draw(canvas);
    }

    public void setAspectRatio(AspectMatcher aspectMatcher) {
        this.aspectMatcher = aspectMatcher;
    }

    public void setBlackPaintColor(int colorResId) {
        // setColor also replaces each paint's alpha with the colour's alpha, overriding any alpha
        // an animation left on innerPaint.
        innerPaint.setColor(getResources().getColor(colorResId));
        blackPaint.setColor(getResources().getColor(colorResId));
    }

    public void setCameraDrawable(Drawable cameraDrawable) {
        this.cameraDrawable = cameraDrawable;
    }

    public void setCropType(CropRatio cropType) {
        // These are the sizes from the last onDraw and are zero before the first draw.
        int height = viewHeight;
        int width = viewWidth;
        // The current insets are kept as the animation's start values.
        lastTopInset = topInset;
        lastBottomInset = bottomInset;
        if (cropType == CropRatio.CROP_TYPE_1_1 && aspectMatcher != null) {
            // The ratio is fitted inside the view using integer maths: with view 1080x2340 and
            // ratio 3:4, 1080 < 1755, so height becomes 1440.
            if (width < height * aspectMatcher.getRatioWidth() / aspectMatcher.getRatioHeight()) {
                height = width * aspectMatcher.getRatioHeight() / aspectMatcher.getRatioWidth();
            } else {
                width = height * aspectMatcher.getRatioWidth() / aspectMatcher.getRatioHeight();
            }
            // This centres a square of side width in the fitted height: (1440 - 1080) / 2 = 180,
            // and bottomInset is 2340 - (180 + 1080) = 1080.
            topInset = (height - width) / 2;
            bottomInset = viewHeight - (topInset + viewWidth);
        } else {
            // Other crops keep no top band; the bottom band covers whatever lies below the fitted
            // height, e.g. 2340 - 1440 = 900 for 3:4.
            topInset = 0;
            if (aspectMatcher == null) {
                height = viewHeight;
            } else if (width < height * aspectMatcher.getRatioWidth() / aspectMatcher.getRatioHeight()) {
                height = width * aspectMatcher.getRatioHeight() / aspectMatcher.getRatioWidth();
            } else {
                width = height * aspectMatcher.getRatioWidth() / aspectMatcher.getRatioHeight();
            }

            // For 16:9 or 9:16 the bottom band is always zero.
            bottomInset = viewHeight - (AspectMatcher.of(16, 9).equals(aspectMatcher)
                    || AspectMatcher.of(9, 16).equals(aspectMatcher) ? viewHeight : height);
        }

        try {
            if (maskAnimation == null) {
                maskAnimation = new MaskAnimation();
            }
            // The bands move to their new heights over 300 ms while the middle fill fades from
            // opaque to transparent.
            maskAnimation.setValues(255, 0, lastTopInset, topInset, lastBottomInset, bottomInset);
            maskAnimation.reset();
            maskAnimation.setDuration(300L);
            // This replaces any listener left by animateIn, so that caller is not notified about
            // this run.
            maskAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(maskAnimation);
        } catch (Exception ignored) {

        }

        invalidate();
    }

    public void setIsNOMOModel(boolean nomoModel) {
        this.nomoModel = nomoModel;
    }

    public final void init() {
        // newDrawable().mutate() gives this view its own instance, so setAlpha and setBounds in
        // onDraw do not affect other users of the resource.
        cameraDrawable = getResources().getDrawable(R.drawable.aq8).getConstantState().newDrawable().mutate();

        blackPaint = new Paint();
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(getResources().getColor(R.color.c4));
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(getResources().getColor(R.color.c4));
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ScreenUtils.updateDeviceLevel(getContext());
    }

    public void animateIn(Animation.AnimationListener listener) {
        try {
            if (maskAnimation == null) {
                maskAnimation = new MaskAnimation();
            }
            // The bands stay where they are and only the middle fill fades from transparent to
            // opaque.
            maskAnimation.setValues(0, 255, topInset, topInset, bottomInset, bottomInset);
            maskAnimation.reset();
            maskAnimation.setDuration(300L);
            maskAnimation.setAnimationListener(listener);
            startAnimation(maskAnimation);
        } catch (Exception ex) {

        }
    }

    public void setListener(CropListener listener) {
    }

    public interface CropListener {
    }

    // Interpolates the inner paint alpha and the top/bottom insets.
    public class MaskAnimation extends Animation {
        public int startAlpha = 0;
        public int endAlpha = 0;

        public int startTop = 0;
        public int endTop = 0;

        public int startBottom = 0;
        public int endBottom = 0;

        public MaskAnimation() {
            // Fill-after keeps the final alpha and insets applied once the run ends.
            setFillAfter(true);
        }

        public void setValues(int startAlpha, int endAlpha, int startTop, int endTop, int startBottom, int endBottom) {
            this.endAlpha = endAlpha;
            this.startAlpha = startAlpha;

            this.endTop = endTop;
            this.startTop = startTop;

            this.endBottom = endBottom;
            this.startBottom = startBottom;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation truncated to int: from 255 to 0 at time 0.4 gives 255 - 102 =
            // 153.
            int alpha = (int) (startAlpha + (endAlpha - startAlpha) * interpolatedTime);
            // The animation writes the view's insets directly, so onDraw picks them up without
            // other state.
            topInset = (int) (startTop + (endTop - startTop) * interpolatedTime);
            bottomInset = (int) (startBottom + (endBottom - startBottom) * interpolatedTime);
            innerPaint.setAlpha(alpha);
            // A redraw is requested on every frame so the new insets and alpha appear.
            invalidate();
        }
    }
}
