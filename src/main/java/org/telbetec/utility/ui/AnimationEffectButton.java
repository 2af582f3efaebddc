/*
 * Turns a text button into an attention effect chosen by a style number: an expanding, fading
 * circle drawn in onDraw, or a pulsing or flashing drawable set as the background. At
 * construction, initAttributes reads the XML attributes and gets the style from ConfigReader for
 * the ad type. setPlacementId, which also runs on every attach, reads the style again and starts
 * the effect only when the placement passes the configured id list. For the circle, a repeating
 * ValueAnimator asks for a redraw on each frame, and onDraw reads the animator's current value as
 * the radius. Detaching stops the effect and drops the animator, paint and drawable.
 */
package org.telbetec.utility.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.drawable.FlashingCircleDrawable;
import app.ui.drawable.ConfigReader;
import app.ui.drawable.BaseAnimDrawable;
import app.ad.util.DisplayUtils;
import app.ui.drawable.PulseRoundRectDrawable;

import app2.res.widget.attrs.R;

public class AnimationEffectButton extends AppCompatTextView
        implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Cleared by stopAnimation and forced false unless styleType is above 0. Its value decides
     * whether setPlacementId may skip an id it has already seen.
     */
    public boolean autoRunning = false;
    public BaseAnimDrawable currentDrawable;

    /**
     * updateSize sets centerX, centerY and maxRadius together. maxRadius is both the animator's
     * end value and the divisor for the fade in drawRipple.
     */
    public int centerX;
    public int centerY;
    public int maxRadius;
    public ValueAnimator animator;
    public Paint paint;
    public int rippleColor;
    public int animationDuration;
    public int breathColor;
    public float breathScaleX;
    public float breathScaleY;
    public int breathRadius;
    // 1: ripple circle, 2: breathing background, 3: flashing circle background
    public int styleType = 3;
    /**
     * Passed to ConfigReader for both the style number and the list of allowed placement ids.
     */
    public int adType;
    public String placementId;

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame only schedules a redraw. onDraw then reads the animator itself, so the radius
        // drawn is the value at draw time.
        postInvalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the stored id again. stopAnimation cleared autoRunning on detach, so the same id
        // is not skipped and the effect is rebuilt when the view is attached again.
        setPlacementId(placementId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        // With these nulled, drawRipple returns early until setPlacementId makes a new paint and
        // updateSize makes a new animator.
        currentDrawable = null;
        animator = null;
        paint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (autoRunning && styleType == 1) {
            drawRipple(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The ripple geometry depends on the measured size, so each measure pass rebuilds the
        // animator through updateSize.
        if (styleType == 1) {
            updateSize(width, height);
        }
    }

    public final void setupAnimator() {
        // The update listeners are removed before cancelling, so the old animator cannot keep
        // posting redraws for this view.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        // The radius runs from 0 to maxRadius in repeating one-second cycles. The animator is
        // built here but not started.
        animator = ValueAnimator.ofInt(0, maxRadius);
        animator.getAnimatedValue();
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(this);
    }

    public void stopAnimation() {
        autoRunning = false;
        if (currentDrawable != null) {
            currentDrawable.cancelAnimator();
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        postInvalidate();
    }

    public final void drawRipple(Canvas canvas) {
        if (paint == null) {
            return;
        }
        if (animator == null) {
            return;
        }
        if (maxRadius <= 0) {
            return;
        }
        // With maxRadius 100 and a radius of 25, alpha is 255 - 6375/100 = 255 - 63 = 192 in
        // integer math, and it reaches 0 when the radius reaches maxRadius.
        int animatedRadius = (Integer) animator.getAnimatedValue();
        // Fade out as the circle grows
        paint.setAlpha(255 - (255 * animatedRadius / maxRadius));
        canvas.drawCircle(centerX, centerY, animatedRadius, paint);
    }

    public final void updateSize(int width, int height) {
        // Before the first measure both sizes are 0. Returning here leaves the earlier geometry
        // and animator as they were.
        if (width == 0 || height == 0) {
            return;
        }
        int centerX = width >> 1;
        int centerY = height >> 1;
        // A 300 by 120 button gives a centre of (150, 60) and a maxRadius of 150, so the circle
        // spans the longer side.
        this.maxRadius = Math.max(width, height) >> 1;
        this.centerX = centerX;
        this.centerY = centerY;
        setupAnimator();
        // The animator is restarted from radius 0 only while the effect is active. Otherwise it
        // stays built but idle.
        if (autoRunning) {
            animator.cancel();
            animator.start();
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        setHorizontallyScrolling(false);
        // Called from the constructor after super has applied any XML background, so getBackground
        // below sees it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AnimationEffectButton);
        rippleColor = typedArray.getColor(R.styleable.AnimationEffectButton_hulk_EffectButtonRippleColor,
                Color.WHITE);
        autoRunning = typedArray.getBoolean(R.styleable.AnimationEffectButton_hulk_EffectButtonEffectAutoRunning, false);
        animationDuration = typedArray.getInteger(R.styleable.AnimationEffectButton_hulk_EffectButtonAnimationDuration, 700);
        breathScaleX = typedArray.getFloat(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleXMultiple, 1.1f);
        breathScaleY = typedArray.getFloat(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleYMultiple, 1.2f);
        // The breath colour and radius fall back to the current background's colour and corner
        // radius, and to this orange and 0 when none can be read.
        int defColor = Color.rgb(255, 140, 0);
        int defRadius = 0;
        if (getBackground() instanceof ColorDrawable) {
            defColor = ((ColorDrawable) getBackground()).getColor();
        } else if (getBackground() instanceof GradientDrawable) {
            // GradientDrawable.getColor exists only from API 24. On older versions the orange and
            // 0 defaults stay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ColorStateList colorStateList = ((GradientDrawable) getBackground()).getColor();
                if (colorStateList != null) {
                    defColor = colorStateList.getDefaultColor();
                }
                defRadius = (int) ((GradientDrawable) getBackground()).getCornerRadius();
            }
        }
        breathColor = typedArray.getColor(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableColor, defColor);
        breathRadius = typedArray.getDimensionPixelOffset(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableRadius, defRadius);
        adType = typedArray.getInt(R.styleable.AnimationEffectButton_hulk_EffectButtonADType, 0);
        typedArray.recycle();
        styleType = ConfigReader.getCount(adType);
        // The effect runs only when the attribute asks for it and the configured style is
        // positive. For example, true with a style of 0 gives false.
        autoRunning = autoRunning && styleType > 0;
        if (autoRunning) {
            // For style 1 only the paint is made here. The animator comes from the first measure
            // with a non-zero size.
            if (styleType == 1) {
                initPaint(rippleColor);
            } else if (styleType == 2) {
                currentDrawable = new PulseRoundRectDrawable(breathScaleX, breathScaleY, breathColor,
                        breathRadius, animationDuration);
                setBackground(currentDrawable);
            } else if (styleType == 3) {
                currentDrawable = new FlashingCircleDrawable(getContext());
                setBackground(currentDrawable);
            }
        }
    }

    public void setPlacementId(String placementId) {
        // A null or empty id changes nothing, including the stored id.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // The same id is skipped only while the effect runs. After a stop, the same id builds the
        // effect again.
        if (placementId.equals(this.placementId) && autoRunning) {
            return;
        }
        this.placementId = placementId;
        styleType = ConfigReader.getCount(adType);
        String[] ids = ConfigReader.getPids(adType);
        // When a list is configured, the effect only runs for listed placements
        if (ids != null) {
            // An empty list blocks every id, while a null list lets any id through.
            if (ids.length == 0) {
                return;
            }
            // Linear search. When no entry matches, i ends equal to ids.length.
            int i = 0;
            while (true) {
                if (i >= ids.length) {
                    break;
                }
                if (ids[i].equals(placementId)) {
                    break;
                }
                i++;
            }
            if (i >= ids.length) {
                return;
            }
        }
        // A style of 0 or below leaves the current effect as it is, though the new id is already
        // stored.
        if (styleType > 0) {
            autoRunning = true;
            if (styleType == 1) {
                if (paint == null) {
                    initPaint(rippleColor);
                }
                updateSize(getMeasuredWidth(), getMeasuredHeight());
            } else if (styleType == 2) {
                currentDrawable = new PulseRoundRectDrawable(breathScaleX, breathScaleY, breathColor,
                        breathRadius, animationDuration);
                setBackground(currentDrawable);
            } else if (styleType == 3) {
                // Unlike construction, style 3 here also forces the view into a square, sized by
                // DisplayUtils.dp2px for 112.
                int size = DisplayUtils.dp2px(getContext(), 112.0F);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = size;
                params.height = size;
                setLayoutParams(params);
                currentDrawable = new FlashingCircleDrawable(getContext());
                setBackground(currentDrawable);
            }
            postInvalidate();
        }
    }

    public final void initPaint(int color) {
        // Drawn with drawCircle this gives a filled disc. drawRipple overwrites the paint's alpha
        // on every frame.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
    }
}
