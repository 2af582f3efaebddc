/*
 * Draws a camera focus indicator over the viewfinder: a ring that contracts while focusing, a
 * center dot that pulses, and, once focus locks, a small sun on a vertical track that shows
 * exposure brightness. Callers start a cycle with startFocusAt or startAutoFocus and report the
 * outcome with onFocusResult; one second after each start, a posted runnable reports a success
 * itself. While focus is locked, callers may also adjust brightness. The int state field decides
 * what onDraw paints, and a single delayed handler message returns it to hidden. Animator update
 * listeners only write fields; an endlessly repeating 30 ms animator triggers the redraws.
 */
package com.abc.camera.view.focus;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

/**
 * 取景画面上对焦框视图
 *
 */

public class FocusRingView extends View {

    /**
     * State codes read by onDraw: filled dot for FOCUSING_AUTO, FOCUSING and FOCUSING_SUCCESS,
     * outline dot for the two FAIL states, sun and image for FOCUSING_AUTO_SUCCESS, nothing for
     * HIDDEN. Only equality is tested, so the numeric order carries no meaning.
     */
    private static final int STATE_HIDDEN = -1;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_FOCUSING_SUCCESS = 2;
    private static final int STATE_FOCUSING_AUTO = 0;
    private static final int STATE_FOCUSING_AUTO_SUCCESS = 3;
    private static final int STATE_FOCUSING_AUTO_FAIL = 4;
    private static final int STATE_FOCUSING_FAIL = 5;

    private static final float ANIM_SCALE_PERCENT = 0.4f;//放大动画比例
    /**
     * Hide delays in milliseconds passed to scheduleHide; AUTO_EXPOSURE_LOCK_MILLIS also serves as
     * the handler's message code.
     */
    private static final int HIDDEN_DELAY_MILLIS = 2000;
    private static final int AUTO_FOCUS_LOCK_MILLIS = 1500;
    private static final int AUTO_EXPOSURE_LOCK_MILLIS = 3500;

    private int state = STATE_HIDDEN;
    public static final int UI_MODE_FULLSCREEN = 0;
    public static final int UI_MODE_SMALL = 1;
    private int uiModeValue = UI_MODE_FULLSCREEN;

    /**
     * Starts as a no-op so a ring tap can be reported before setListener is called;
     * setListener(null) is covered by the check in startFocusAt.
     */
    private FocusRingListener listener = () -> {
    };
    private Paint paint;
    private ValueAnimator tickAnimator;
    private ValueAnimator ringAngleAnimator;
    private ValueAnimator radiusAnimator;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator pulseAnimator;
    private float radius;
    private float startRadius;
    private float endRadius;
    private float ringStrokeWidth;//圆环的线条宽度
    private int ringColor = Color.WHITE;
    private float scale;
    private int animDuration;
    private float dotRadius;//中心圆点的半径
    private float dotRadiusMax;
    private float circleStrokeWidth;
    private float dotRadiusMin;//点击屏幕后，焦点圆点的缩放最小半径
    private int pulseDuration;//点击屏幕，焦点点抖动时长
    private float ringDistance;//小太阳变亮后，中心圆点和右侧圆点之间的距离
    private float rayLength;//两个小太阳亮光之间的长度
    private float rayStrokeWidth;
    private int rayColor = Color.parseColor("#90ffffff");
    private float sideDotRadius;//右侧亮点的半径
    private float tickOffset;
    private float tickStrokeWidth;//borderwidth
    private float tickLength;
    private float tickGap;//two ticks间的间距
    private float imageWidth;
    private float imageHeight;
    private Bitmap focusBitmap;
    private Rect imageSrcRect;

    private int centerX;
    private int centerY;
    private int brightness = 50;
    private int viewWidth;
    private int viewHeight;
    private int ringAngle;


    public FocusRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * Handles the one delayed hide message: it sets state to hidden and stops the tick, radius and
     * shrink animators. When the tick animator was running, its cancel callback invalidates, so
     * the empty frame gets drawn. Field initializers run after the View constructor, so
     * getContext() is already set here.
     */
    Handler handler = new Handler(getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_EXPOSURE_LOCK_MILLIS) {
                state = STATE_HIDDEN;
                tickAnimator.cancel();
                radiusAnimator.cancel();
                shrinkAnimator.cancel();
            }
        }
    };

    /**
     * Reported as an automatic success. From FOCUSING this locks focus (FOCUSING_AUTO_SUCCESS).
     * From FOCUSING_AUTO the state stays, and the ring only grows back before the two second hide.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            onFocusResult(true, true);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (state == STATE_HIDDEN) {
            return;
        }
        // Sizes come from onMeasure; before the first measure nothing is drawn.
        if (viewWidth == 0 && viewHeight == 0) {
            return;
        }
        // A zero coordinate counts as no center set, so startAutoFocus without a prior tap focuses
        // the middle of the view.
        if (centerX == 0 || centerY == 0) {
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
        }
        // Everything after this is drawn in a frame rotated about the center by ringAngle, so the
        // sun placement in drawTicks follows that angle.
        canvas.rotate(ringAngle, centerX, centerY);
        drawRing(canvas);

        if (state == STATE_FOCUSING_AUTO || state == STATE_FOCUSING || state == STATE_FOCUSING_SUCCESS) {//有圆点
            drawDot(canvas, true);
        }

        if (state == STATE_FOCUSING_AUTO_SUCCESS) {//手动自动对焦成功
            drawTicks(canvas);
            drawFocusImage(canvas);
        }

        if (state == STATE_FOCUSING_AUTO_FAIL || state == STATE_FOCUSING_FAIL) {//无圆点
            drawDot(canvas, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes, not the measured dimensions, feed the default center in onDraw.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setBrightness(int value) {
        // Brightness is accepted only while focus is locked; otherwise the call does nothing. It
        // is clamped to 0..100, so 130 becomes 100. Each change pushes the hide back to 3.5 s,
        // keeping the sun on screen while it is being adjusted.
        if (state == STATE_FOCUSING_AUTO_SUCCESS) {
            if (value > 100) {
                value = 100;
            } else if (value < 0) {
                value = 0;
            }
            brightness = value;
            scheduleHide(AUTO_EXPOSURE_LOCK_MILLIS);
            invalidate();
        }
    }

    public void setListener(FocusRingListener listener) {
        this.listener = listener;
    }

    /**
     * 设置ui模式，全屏还是小屏
     *
     * @param mode 0表示全屏，1表示小屏
     */
    public void setUIMode(int mode) {
        // Other values are ignored and the current mode stays.
        if (mode == UI_MODE_FULLSCREEN || mode == UI_MODE_SMALL) {
            uiModeValue = mode;
        }
    }

    private void drawFocusImage(Canvas canvas) {
        if (uiModeValue == UI_MODE_SMALL) {
            return;
        }
        paint.setAntiAlias(true);
        // Centered on the focus point at imageWidth by imageHeight times scale, so the image grows
        // from 60% to full size while shrinkAnimator runs.
        canvas.drawBitmap(focusBitmap, imageSrcRect, new RectF(centerX - imageWidth / 2 * scale, centerY - imageHeight / 2 * scale, centerX + imageWidth / 2 * scale, centerY + imageHeight / 2 * scale), paint);
        paint.reset();
    }

    private void drawRing(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ringStrokeWidth);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.reset();
    }

    /**
     * Locked means FOCUSING_AUTO_SUCCESS, the only state that shows the sun.
     */
    public boolean isFocusLocked() {
        return state == STATE_FOCUSING_AUTO_SUCCESS;
    }

    /**
     * Starts only from the hidden state and keeps the current center; returns false while any
     * cycle is showing.
     */
    public boolean startAutoFocus() {
        if (state == STATE_HIDDEN) {
            state = STATE_FOCUSING_AUTO;
            restartTicks();
            pulseAnimator.start();
            radiusAnimator.start();
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 1000);
            return true;
        }
        return false;
    }

    public boolean startFocusAt(float x, float y, int old) {
        // While locked in fullscreen, a tap inside the square of half-side startRadius around the
        // center goes to the listener, leaves focus as it is and returns false. Example at density
        // 2: startRadius is 72 px, so a tap 50 px left of and 60 px above the center counts as a
        // ring tap.
        if (isFocusLocked()) {
            if (Math.abs(x - centerX) < startRadius && Math.abs(y - centerY) < startRadius && uiModeValue == UI_MODE_FULLSCREEN) {
                //对焦已锁定且为全屏模式时，点击在对焦框内只通知监听器
                if (listener != null) {
                    listener.onFocusRingTap();
                }
                return false;
            }
        }
        // Any other tap moves the ring to the tap point, truncated to whole pixels, and starts a
        // new manual cycle, even over a locked one.
        state = STATE_FOCUSING;
        centerX = (int) x;
        centerY = (int) y;
        restartTicks();
        pulseAnimator.start();
        radiusAnimator.start();
        // Removing first keeps only one pending one-second result.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 1000);
        return true;
    }

    private void restartTicks() {
        tickAnimator.start();
        // Drops a hide scheduled by the previous cycle so it cannot hide this one.
        handler.removeMessages(AUTO_EXPOSURE_LOCK_MILLIS);
    }

    public void onFocusResult(boolean isSuccess, boolean isAuto) {
        // A baseline two second hide; the branches below may replace it, because scheduleHide
        // keeps only the latest message.
        scheduleHide(HIDDEN_DELAY_MILLIS);
        // FOCUSING with success and auto locks focus, hiding after 1.5 s in small mode or 3.5 s in
        // fullscreen; FOCUSING with success but not auto shows an outline dot. FOCUSING_AUTO with
        // failure and auto shows a filled dot, and without auto an outline dot. Any other
        // combination keeps the state.
        if (isSuccess) {
            if (state == STATE_FOCUSING) {
                if (isAuto) {
                    state = STATE_FOCUSING_AUTO_SUCCESS;
                    scheduleHide(uiModeValue == UI_MODE_SMALL ? AUTO_FOCUS_LOCK_MILLIS : AUTO_EXPOSURE_LOCK_MILLIS);
                } else {
                    state = STATE_FOCUSING_FAIL;
                    scheduleHide(HIDDEN_DELAY_MILLIS);
                }
            }
        } else {
            if (state == STATE_FOCUSING_AUTO) {
                if (isAuto) {//自动对焦成功
                    state = STATE_FOCUSING_SUCCESS;
                } else {
                    state = STATE_FOCUSING_AUTO_FAIL;
                }
                scheduleHide(HIDDEN_DELAY_MILLIS);
            }
        }

        // Whatever the outcome, the dot stops pulsing at its current radius and the ring grows
        // back from endRadius to startRadius.
        pulseAnimator.cancel();
        radiusAnimator.cancel();
        shrinkAnimator.start();
    }

    private void drawDot(Canvas canvas, boolean isFill) {
        paint.setAntiAlias(true);
        paint.setColor(ringColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (isFill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStrokeWidth(circleStrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle(centerX, centerY, dotRadius, paint);
        paint.reset();
    }

    public int dp(float value) {
        // Converts dp to pixels rounded to nearest: 36 dp at density 2.75 gives 99 + 0.5, which
        // truncates to 99.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void cancelFocus() {
        // Hides at once instead of after a scheduleHide delay, and drops that pending message.
        handler.removeMessages(AUTO_EXPOSURE_LOCK_MILLIS);
        state = STATE_HIDDEN;
        tickAnimator.cancel();
        radiusAnimator.cancel();
        shrinkAnimator.cancel();
    }

    public void resetBrightness() {
        // 50 is the middle of the 0..100 range, which puts the sun level with the ring center.
        brightness = 50;
        invalidate();
    }

    /**
     * tick, tick点，中心圆点, ray, ray之间的点
     */
    private void drawTicks(Canvas canvas) {
        if (uiModeValue == UI_MODE_SMALL) {
            return;
        }

        paint.setAntiAlias(true);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float y1, x1;
        // Chooses the side of the ring for the sun. The canvas is already rotated, so the local +x
        // side faces right, down, left or up on screen near 0, 90, 180 and 270 degrees. Each
        // branch tests the screen edge that side faces and switches to -ringDistance when the sun
        // would pass it. Example: at 90 degrees, with the center 40 px above the bottom and
        // ringDistance 106 px, centerY + 106 exceeds the height, so x1 = centerX - 106.
        if (ringAngle > 45 && ringAngle < 315) {
            if (ringAngle > 45 && ringAngle <= 135) {
                if (centerY + ringDistance > getHeight()) {
                    x1 = centerX - ringDistance;
                } else {
                    x1 = centerX + ringDistance;
                }
            } else if (ringAngle > 135 && ringAngle < 225) {
                if (centerX - ringDistance < 0) {
                    x1 = centerX - ringDistance;
                } else {
                    x1 = centerX + ringDistance;
                }
            } else {
                if (centerY - ringDistance < 0) {
                    x1 = centerX - ringDistance;
                } else {
                    x1 = centerX + ringDistance;
                }
            }
        } else {
            if (centerX + ringDistance > getWidth()) {
                x1 = centerX - ringDistance;
            } else {
                x1 = centerX + ringDistance;
            }
        }

        // Maps brightness onto the ray: 50 puts the sun at centerY, 100 at the top end centerY -
        // rayLength/2, and 0 at the bottom end. Example with rayLength 302 px: brightness 75 gives
        // y1 = centerY - 75.5.
        y1 = centerY - (brightness - 50) / 100f * rayLength;
        canvas.drawCircle(x1, y1, sideDotRadius, paint);
        paint.setStrokeWidth(tickStrokeWidth);
        canvas.save();
        // Eight ticks, one every 45 degrees around the sun. Each spans 11 dp to 8 dp from its
        // center with the sizes from initView, outside the 5 dp dot; save and restore undo the
        // rotations.
        for (int i = 0; i < 8; i++) {
            canvas.drawLine(x1, y1 - tickOffset + tickGap, x1, y1 - tickOffset + tickGap + tickLength, paint);
            canvas.rotate(45, x1, y1);
        }
        canvas.restore();


        paint.setStrokeWidth(rayStrokeWidth);
        paint.setColor(rayColor);
        //上方亮点
        if (y1 - (centerY - rayLength / 2) > tickOffset) {
            canvas.drawLine(x1, centerY - rayLength / 2, x1, y1 - tickOffset, paint);
        }
        //下方亮点
        if (centerY + rayLength / 2 - y1 > tickOffset) {
            canvas.drawLine(x1, centerY + rayLength / 2, x1, y1 + tickOffset, paint);
        }

        paint.reset();
    }

    private void initView() {
        paint = new Paint();
        // Decoded once here and always drawn whole through imageSrcRect.
        focusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a5j);
        imageSrcRect = new Rect(0, 0, focusBitmap.getWidth(), focusBitmap.getHeight());
        imageWidth = dp(18);
        imageHeight = dp(18);
        //自适应手机屏幕，对焦框由大变小，最后成功，小太阳显示
        ringStrokeWidth = dp(1);
        startRadius = dp(36);
        endRadius = dp(32);
        animDuration = 300;
        scale = 1f;

        //中心圆点,由大到小
        dotRadiusMax = dp(6);
        circleStrokeWidth = dp(1.5f);
        dotRadiusMin = dp(4);
        pulseDuration = 200;

        //小太阳变亮
        ringDistance = dp(53);//两太阳间距离
        rayLength = dp(151);
        rayStrokeWidth = dp(0.5f);
        sideDotRadius = dp(5);
        tickOffset = dp(13);
        tickStrokeWidth = dp(0.6f);
        tickLength = dp(3);
        tickGap = dp(2);

        radius = startRadius;
        dotRadius = dotRadiusMax;

        //持续重绘
        tickAnimator = ValueAnimator.ofInt(0, 1);
        tickAnimator.setDuration(30);
        tickAnimator.setRepeatCount(ValueAnimator.INFINITE);
        tickAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                FocusRingView.this.invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                FocusRingView.this.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                FocusRingView.this.invalidate();
            }
        });

        //由大变小
        radiusAnimator = ValueAnimator.ofFloat(startRadius, endRadius);
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                radius = (float) valueAnimator.getAnimatedValue();
            }
        });
        radiusAnimator.setDuration(animDuration);

        //由小变大
        shrinkAnimator = ValueAnimator.ofFloat(endRadius, startRadius);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                radius = (float) valueAnimator.getAnimatedValue();
                // Maps radius linearly onto 0.6..1.0: endRadius gives 0.6 and startRadius gives
                // 1.0. Example with 32 and 36 dp: at 34 dp, 2 × 0.4 / 4 + 0.6 = 0.8. The last
                // value is kept after the animation ends.
                scale = (radius - endRadius) * ANIM_SCALE_PERCENT / (startRadius - endRadius) + (1 - ANIM_SCALE_PERCENT);
            }
        });
        shrinkAnimator.setDuration(animDuration);

        //抖动效果
        pulseAnimator = ValueAnimator.ofFloat(dotRadiusMax, dotRadiusMin);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                dotRadius = (float) valueAnimator.getAnimatedValue();
            }
        });
        pulseAnimator.setDuration(pulseDuration);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        state = STATE_HIDDEN;
    }

    public void animateRingAngle(int newAngle) {
        // Replaces any running rotation with a linear one from the current angle at the default
        // animator duration; reaching exactly 360 is stored as 0. Example: 270 to 360 ends at 0,
        // and 0 to 270 passes through 90 and 180.
        if (ringAngle != newAngle) {
            if (ringAngleAnimator != null) {
                ringAngleAnimator.cancel();
            }
            ringAngleAnimator = ValueAnimator.ofInt(ringAngle, newAngle);
            ringAngleAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                ringAngle = value;
                if (ringAngle == 360) {
                    ringAngle = 0;
                }
            });
            ringAngleAnimator.start();
        }
    }

    private void scheduleHide(int delay) {
        // Removing first leaves at most one pending hide, so the latest delay wins.
        handler.removeMessages(AUTO_EXPOSURE_LOCK_MILLIS);
        handler.sendEmptyMessageDelayed(AUTO_EXPOSURE_LOCK_MILLIS, delay);
    }

    public interface FocusRingListener {
        void onFocusRingTap();
    }

}
