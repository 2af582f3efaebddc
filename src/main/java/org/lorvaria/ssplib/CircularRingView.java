package org.lorvaria.ssplib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import org.lorvaria.ssplib.util.Util;

import app.camera.core.StringDecoder;

public class CircularRingView extends View {
    public static final String TAG = StringDecoder.decode("");

    public static final boolean DEBUG = false;
    public static final int UPPER_COLOR_GREY = Color.parseColor(StringDecoder.decode(""));
    public static final int BOTTOM_COLOR_BLUE = Color.parseColor(StringDecoder.decode(""));
    public static final int TEXT_COLOR_WHITE = Color.parseColor(StringDecoder.decode(""));
    public static final long ANIMATION_DURATION = 2000;
    public static float PAINT_STROKE_WIDTH;

    public Paint mFloorPaint;
    public Paint mUpperPaint;
    public Paint mCountDownTextPaint;
    public float slideAngel;
    public RectF rectF;
    public float maxProgress = -1;
    public int countDownTime = -1;
    public int radius;

    public int measureWidth;
    public int measureHeight;
    public int distance;

    public CircularRingView(Context context) {
        super(context);
        initView();
    }

    public CircularRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircularRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        PAINT_STROKE_WIDTH = Util.dip2px(getContext(), 2f);

        mFloorPaint = new Paint();
        mFloorPaint.setColor(BOTTOM_COLOR_BLUE);
        mFloorPaint.setAntiAlias(true);
        mFloorPaint.setStyle(Paint.Style.STROKE);
        mFloorPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        mFloorPaint.setStrokeCap(Paint.Cap.ROUND);
        mFloorPaint.setDither(true);

        mUpperPaint = new Paint();
        mUpperPaint.setStyle(Paint.Style.STROKE);
        mUpperPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        mUpperPaint.setColor(UPPER_COLOR_GREY);
        mUpperPaint.setStrokeCap(Paint.Cap.ROUND);
        mUpperPaint.setAntiAlias(true);
        mUpperPaint.setDither(true);

        mCountDownTextPaint = new Paint();
        mCountDownTextPaint.setColor(TEXT_COLOR_WHITE);
        mCountDownTextPaint.setTextSize(Util.dip2px(getContext(), 16));
        mCountDownTextPaint.setStyle(Paint.Style.FILL);
        mCountDownTextPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = mCountDownTextPaint.getFontMetrics();
        distance = (int) ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        mCountDownTextPaint.setAntiAlias(true);
        mCountDownTextPaint.setDither(true);
    }

    private void setProgressStatus(float percentage) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (percentage / 100) * 360);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideAngel = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圆
        canvas.drawCircle(measureWidth / 2, measureHeight / 2, radius - PAINT_STROKE_WIDTH, mFloorPaint);

        // 画弧
        if (rectF == null) {
            rectF = new RectF(PAINT_STROKE_WIDTH, PAINT_STROKE_WIDTH,
                    measureWidth - PAINT_STROKE_WIDTH, measureHeight - PAINT_STROKE_WIDTH);
        }

        canvas.drawArc(rectF, -90.0f, slideAngel, false, mUpperPaint);

        if (countDownTime != -1) {
            canvas.drawText(String.valueOf(countDownTime), measureWidth / 2, measureHeight / 2 + distance, mCountDownTextPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth = getMeasuredWidth();
        measureHeight = getMeasuredHeight();
        radius = measureWidth / 2;
    }

    public void onProgressUpdate(int curPositionMills, boolean needCountDown) {
        if (maxProgress == -1f) {
            return;
        }

        slideAngel = ((float) curPositionMills / maxProgress) * 360f;

        if (needCountDown) {
            countDownTime = (int) ((maxProgress - curPositionMills) / 1000);
        }

        invalidate();
    }

    public void setMaxProgress(int maxPositionMills) {
        this.maxProgress = (float) maxPositionMills;
    }
}
