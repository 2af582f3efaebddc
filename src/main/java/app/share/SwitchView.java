/*
 * Draws a two-segment toggle on a canvas: a rounded track, a rounded thumb covering the left or
 * right half, and a centered label in each half. The constructor reads styled attributes into
 * fields, builds paints and animators, and registers itself as its own click listener. onMeasure
 * fixes the size and calls calculateLayout, which derives the thumb width, paths and text
 * positions that onDraw only paints. A click flips the state through setChecked, which runs
 * animateToggle: one AnimatorSet moves the thumb and changes both label colors and the thumb color
 * together.
 */
package app.share;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.filter.camera.lite.R;

import app.editor.graphics.mask.dialog.config.ColorStringEvaluator;

public class SwitchView extends View implements View.OnClickListener {
    /**
     * Fallback for the background and for the unchecked left and checked right label colors.
     */
    public int defaultColor = Color.parseColor("#FF100f11");
    public OnCheckedListener listener;
    public boolean checked;
    public String leftText;
    public String rightText;
    /**
     * Colors are kept as decimal strings of ARGB ints and parsed back with Integer.parseInt. The
     * color setters change only the paints, so these fields remain the fixed endpoints of every
     * animation.
     */
    public String textLeftColor;
    public String textRightColor;
    public String textLeftUncheckedColor;
    public String textRightCheckedColor;
    public int backgroundColor;
    public String clickColor;
    /**
     * These change only on an EXACTLY measure spec; otherwise the last size is kept, which starts
     * at 0.
     */
    public float viewWidth;
    public float viewHeight;
    public float thumbPadding;
    public float thumbWidth;
    public float leftTextX;
    public float leftTextY;
    public float rightTextX;
    public float rightTextY;
    public int animDuration;
    public Paint trackPaint;
    public Paint leftTextPaint;
    public Paint rightTextPaint;
    public Paint clickPaint;
    public Path thumbPath;
    public Path trackPath;
    public RectF rectF;
    public ObjectAnimator leftTextAnimator;
    public ObjectAnimator rightTextAnimator;
    public ObjectAnimator clickColorAnimator;
    public ValueAnimator thumbAnimator;
    public AnimatorSet animatorSet;
    /**
     * Offsets the next check or uncheck animation starts from; calculateLayout and both ends of
     * the thumb animation reset them to 0 and thumbWidth.
     */
    public float thumbStart;
    public float thumbEnd;
    public String clickColorOff;
    public String clickColorOn;

    public interface OnCheckedListener {
        void onCheckedChanged(boolean checked);
    }

    public SwitchView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(attributeSet);
        initPaints();
        setOnClickListener(this);
    }

    public final void readAttributes(@Nullable AttributeSet attributeSet) {
        // Attributes are read by their index in R.styleable.SwitchView, so the numbers must match
        // that array's order.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.SwitchView);
        this.backgroundColor = typedArray.getColor(0, this.defaultColor);
        this.clickColorOff = String.valueOf(typedArray.getColor(1, Color.rgb(34, 139, 34)));
        this.clickColorOn = String.valueOf(typedArray.getColor(3, Color.rgb(34, 139, 34)));
        this.textLeftColor = String.valueOf(typedArray.getColor(7, Color.parseColor("#33100f11")));
        this.textRightColor = String.valueOf(typedArray.getColor(10, Color.parseColor("#33100f11")));
        this.textLeftUncheckedColor = String.valueOf(typedArray.getColor(6, this.defaultColor));
        this.textRightCheckedColor = String.valueOf(typedArray.getColor(9, this.defaultColor));
        this.checked = typedArray.getBoolean(4, false);
        this.leftText = typedArray.getString(5);
        this.rightText = typedArray.getString(8);
        this.thumbPadding = typedArray.getDimension(2, dpToPx(0.0f));
        this.animDuration = typedArray.getInteger(11, 300);
        typedArray.recycle();
    }

    public final void initPaints() {
        this.animatorSet = new AnimatorSet();
        this.thumbAnimator = new ValueAnimator();
        this.leftTextAnimator = new ObjectAnimator();
        this.leftTextAnimator.setTarget(this);
        this.leftTextAnimator.setPropertyName("textLeftColor");
        this.rightTextAnimator = new ObjectAnimator();
        this.rightTextAnimator.setTarget(this);
        this.rightTextAnimator.setPropertyName("textRightColor");
        this.clickColorAnimator = new ObjectAnimator();
        this.clickColorAnimator.setTarget(this);
        this.clickColorAnimator.setPropertyName("clickColor");
        this.rectF = new RectF();
        this.thumbPath = new Path();
        this.trackPath = new Path();
        this.trackPaint = new Paint();
        this.trackPaint.setColor(this.backgroundColor);
        this.trackPaint.setAntiAlias(true);
        this.clickPaint = new Paint();
        // This reads clickColorOff and clickColorOn, so readAttributes must run before initPaints,
        // as the constructor does.
        updateClickColor();
        this.clickPaint.setAntiAlias(true);
        this.leftTextPaint = new Paint();
        this.leftTextPaint.setTextSize(spToPx(10.0f));
        this.leftTextPaint.setAntiAlias(true);
        this.rightTextPaint = new Paint();
        this.rightTextPaint.setTextSize(spToPx(10.0f));
        this.rightTextPaint.setAntiAlias(true);
        // When unchecked, the left label uses textLeftUncheckedColor and the right uses
        // textRightColor; when checked, the left label uses textLeftColor and the right uses
        // textRightCheckedColor.
        if (!isChecked()) {
            this.leftTextPaint.setColor(Integer.parseInt(this.textLeftUncheckedColor));
            this.rightTextPaint.setColor(Integer.parseInt(this.textRightColor));
            return;
        }
        this.rightTextPaint.setColor(Integer.parseInt(this.textRightCheckedColor));
        this.leftTextPaint.setColor(Integer.parseInt(this.textLeftColor));
    }

    public String getClickColor() {
        return this.clickColor;
    }

    public String getTextLeftColor() {
        return this.textLeftColor;
    }

    public String getTextRightColor() {
        return this.textRightColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(this.trackPath, this.trackPaint);
        canvas.drawPath(this.thumbPath, this.clickPaint);
        canvas.drawText(this.leftText, this.leftTextX, this.leftTextY, this.leftTextPaint);
        canvas.drawText(this.rightText, this.rightTextX, this.rightTextY, this.rightTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            this.viewWidth = width;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            this.viewHeight = height;
        }
        setMeasuredDimension((int) this.viewWidth, (int) this.viewHeight);
        calculateLayout();
    }

    public final void calculateLayout() {
        // The two halves share the width minus padding on both sides. For example, width 200 and
        // padding 4 give thumbWidth 96. The checked thumb then spans x 100 to 196, inside a track
        // spanning 0 to 200.
        this.thumbWidth = (this.viewWidth - (this.thumbPadding * 2.0f)) / 2.0f;
        if (!isChecked()) {
            updateThumbPosition(0.0f);
        } else {
            updateThumbPosition(this.thumbWidth);
        }
        buildThumbPath(this.trackPath, 0.0f, this.viewWidth, 0.0f);
        // Each label is centered in its half. With thumbWidth 96, padding 4 and a 30 px text, the
        // left label starts at (96 - 30) / 2 + 4 = 37.
        this.leftTextX = ((this.thumbWidth - this.leftTextPaint.measureText(this.leftText)) / 2.0f) + this.thumbPadding;
        this.rightTextX = this.thumbPadding + this.thumbWidth + ((this.thumbWidth - this.rightTextPaint.measureText(this.rightText)) / 2.0f);
        Paint.FontMetrics fontMetrics = this.leftTextPaint.getFontMetrics();
        // The baseline is placed so the ascent-to-descent box is centered vertically. For height
        // 40, ascent -10 and descent 3, the baseline is 20 + (10 - 3) / 2 = 23.5.
        this.leftTextY = (this.viewHeight / 2.0f) + (((Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2.0f));
        Paint.FontMetrics rightFontMetrics = this.rightTextPaint.getFontMetrics();
        this.rightTextY = (this.viewHeight / 2.0f) + (((Math.abs(rightFontMetrics.ascent) - rightFontMetrics.descent) / 2.0f));
        // A new measure puts the next animation's start points back at rest, even if an animation
        // was interrupted.
        this.thumbStart = 0.0f;
        this.thumbEnd = this.thumbWidth;
    }

    public final void updateThumbPosition(float offset) {
        buildThumbPath(this.thumbPath, this.thumbPadding, this.thumbWidth, offset);
    }

    public final void buildThumbPath(Path path, float inset, float width, float offset) {
        // The inset shrinks the rectangle on all four sides, and the offset shifts it right only.
        // The track passes inset 0, the full width and offset 0.
        this.rectF.set(0.0f + inset + offset, 0.0f + inset, width + inset + offset, this.viewHeight - inset);
        path.rewind();
        // A corner radius of half the view height rounds the ends.
        path.addRoundRect(this.rectF, this.viewHeight / 2.0f, this.viewHeight / 2.0f, Path.Direction.CW);
    }

    @Override
    public void onClick(View view) {
        setChecked(!this.checked);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so no animation runs and the listener is
        // not called.
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        animateToggle();
        if (this.listener != null) {
            // The listener runs after the animation has started, with the new value.
            this.listener.onCheckedChanged(isChecked());
        }
    }

    public void setOnClickCheckedListener(OnCheckedListener onCheckedListener) {
        this.listener = onCheckedListener;
    }

    public void setClickColor(String color) {
        this.clickPaint.setColor(Color.parseColor(color));
    }

    public void setClickColor(int color) {
        this.clickPaint.setColor(color);
    }

    public void setTextLeftColor(String color) {
        this.leftTextPaint.setColor(Color.parseColor(color));
    }

    public void setTextRightColor(String color) {
        this.rightTextPaint.setColor(Color.parseColor(color));
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    public int spToPx(float sp) {
        return (int) ((sp * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public final void animateToggle() {
        // Cancelling stops the old set so that two sets never drive the shared animators at once.
        // A fresh set is built each time, while the four animators are reused.
        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        if (isChecked()) {
            // Checking starts from thumbStart and unchecking starts from thumbEnd. After an
            // interrupted run, both hold the thumb's last offset, so a reversal continues from
            // where the thumb stopped. For example, if a run is cancelled at 40, unchecking
            // animates from 40 to 0. The color animators always start from their full endpoint
            // colors.
            this.thumbAnimator.setFloatValues(this.thumbStart, this.thumbWidth);
            setupColorAnimator(this.leftTextAnimator, colorToHex(Integer.parseInt(this.textLeftUncheckedColor)), colorToHex(Integer.parseInt(this.textLeftColor)));
            setupColorAnimator(this.rightTextAnimator, colorToHex(Integer.parseInt(this.textRightColor)), colorToHex(Integer.parseInt(this.textRightCheckedColor)));
            setupColorAnimator(this.clickColorAnimator, colorToHex(Integer.parseInt(this.clickColorOff)), colorToHex(Integer.parseInt(this.clickColorOn)));
        } else {
            this.thumbAnimator.setFloatValues(this.thumbEnd, 0.0f);
            setupColorAnimator(this.leftTextAnimator, colorToHex(Integer.parseInt(this.textLeftColor)), colorToHex(Integer.parseInt(this.textLeftUncheckedColor)));
            setupColorAnimator(this.rightTextAnimator, colorToHex(Integer.parseInt(this.textRightCheckedColor)), colorToHex(Integer.parseInt(this.textRightColor)));
            setupColorAnimator(this.clickColorAnimator, colorToHex(Integer.parseInt(this.clickColorOn)), colorToHex(Integer.parseInt(this.clickColorOff)));
        }
        // The previous listener is removed so that only one listener drives the thumb.
        this.thumbAnimator.removeAllUpdateListeners();
        this.thumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // At either end the start/end positions are reset; in between both follow the thumb.
                if (((Float) valueAnimator.getAnimatedValue()).floatValue() == 0.0f || ((Float) valueAnimator.getAnimatedValue()).floatValue() == SwitchView.this.thumbWidth) {
                    SwitchView.this.thumbStart = 0.0f;
                    SwitchView.this.thumbEnd = SwitchView.this.thumbWidth;
                } else {
                    SwitchView.this.thumbStart = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    SwitchView.this.thumbEnd = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                }
                SwitchView.this.updateThumbPosition(((Float) valueAnimator.getAnimatedValue()).floatValue());
                SwitchView.this.invalidate();
            }
        });
        // All four animators run together and share one duration, animDuration, which defaults to
        // 300 ms.
        this.animatorSet.play(this.thumbAnimator).with(this.leftTextAnimator).with(this.rightTextAnimator).with(this.clickColorAnimator);
        this.animatorSet.setDuration(this.animDuration);
        this.animatorSet.start();
    }

    /**
     * Formats an ARGB int as "#AARRGGBB" in uppercase, padding each channel to two hex digits. For
     * example, alpha 255, red 5, green 200 and blue 16 give "#FF05C810".
     */
    public String colorToHex(int color) {
        StringBuffer buffer = new StringBuffer();
        String alpha = Integer.toHexString(Color.alpha(color));
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));
        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }
        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        return buffer.append("#").append(alpha.toUpperCase()).append(red.toUpperCase()).append(green.toUpperCase()).append(blue.toUpperCase()).toString();
    }

    /**
     * The values are the start and end color strings. ObjectAnimator finds a setter from the
     * property name, such as setTextLeftColor(String), and passes it the evaluated string on each
     * frame, where Color.parseColor reads it.
     */
    public final void setupColorAnimator(ObjectAnimator objectAnimator, Object... values) {
        objectAnimator.setObjectValues(values);
        objectAnimator.setEvaluator(new ColorStringEvaluator());
    }

    public final void updateClickColor() {
        // Sets the thumb paint to the color of the current state without animating, as used during
        // setup.
        if (!isChecked()) {
            setClickColor(Integer.parseInt(this.clickColorOff));
        } else {
            setClickColor(Integer.parseInt(this.clickColorOn));
        }
    }
}
