/*
 * Hosts a progress slider with a floating bubble that shows the current value, reads its type,
 * maximum, starting progress and bubble switch from XML attributes, and passes slider events on to
 * an optional ScaleListener. The constructor inflates the layout, configures the slider, wires the
 * hide and show callbacks into the CallbackHandler, then installs the slider callbacks. While
 * dragging, each progress change moves the bubble's left margin over the thumb and updates its
 * text. Touch start cancels pending message 100, and touch stop or resetBubbleTimer queues timed
 * messages on that shared handler, whose callbacks change the bubble's visibility.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.filter.camera.lite.R;

import app.ad.util.DisplayUtils;
import app.anim2.ScaleListener;
import app.anim2.CallbackHandler;
import app.camera.ScreenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilterProgressBar extends LinearLayout {
    public CallbackHandler handler;
    public float maxValue = ((float) 100);
    public ScaleListener progressListener;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext() is
     * already set here; seekBarHeight is then 12% of the screen width, e.g. 1080 px wide gives
     * 129.6, cast to 129 px in the constructor.
     */
    public final float screenWidth = ScreenUtils.getScreenWidth(getContext());
    public final float seekBarHeight = screenWidth * 0.12f;
    public boolean showBubble = true;
    public int progressType;

    final class Lambda0 extends Lambda<Unit> implements Function0<Unit> {
        Lambda0() {
            super(0);
        }

        @Override
        public Unit invoke() {
            onHide();
            return Unit.INSTANCE;
        }

        /**
         * When showBubble is false the bubble stays GONE, so it takes no space; otherwise
         * INVISIBLE keeps its space so the slider below does not jump.
         */
        public final void onHide() {
            FrameLayout bubbleContainer = (FrameLayout) FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            if (bubbleContainer != null) {
                bubbleContainer.setVisibility(FilterProgressBar.this.showBubble ? View.INVISIBLE : View.GONE);
            }
        }
    }

    final class Lambda1 extends Lambda<Unit> implements Function0<Unit> {
        Lambda1() {
            super(0);
        }

        @Override
        public Unit invoke() {
            onShow();
            return Unit.INSTANCE;
        }

        public final void onShow() {
            FrameLayout bubbleContainer = (FrameLayout) FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            if (bubbleContainer != null) {
                bubbleContainer.setVisibility(FilterProgressBar.this.showBubble ? View.VISIBLE : View.GONE);
            }
        }
    }

    final class Lambda2 extends Lambda<Unit> implements Function1<Float, Unit> {
        final ProgressSlider seekBar;

        Lambda2(ProgressSlider progressSlider) {
            super(1);
            this.seekBar = progressSlider;
        }

        @Override
        public Unit invoke(Float value) {
            onProgressChanged(value.floatValue());
            return Unit.INSTANCE;
        }

        /**
         * The bubble falls back to a 36 dp half width only when its container cannot be found; a
         * container not yet laid out has width 0 and is used as is.
         */
        public final void onProgressChanged(float progress) {
            Integer halfBubbleWidth = null;
            FrameLayout bubbleContainer = (FrameLayout) FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            if (bubbleContainer != null) {
                halfBubbleWidth = Integer.valueOf(bubbleContainer.getWidth() / 2);
            }
            if (halfBubbleWidth == null) {
                halfBubbleWidth = Integer.valueOf((int) FilterProgressBar.this.dipToPx(36.0f));
            }
            // Left margin that places the bubble over the current thumb position
            float marginX = (accessProgressType(FilterProgressBar.this) == 0 ? ((progress / accessMaxValue(FilterProgressBar.this)) * ((float) (this.seekBar.getMeasuredWidth() - FilterProgressBar.this.dipToPx(8.0f)))) - ((float) halfBubbleWidth.intValue()) : (((float) (this.seekBar.getMeasuredWidth() / 2)) + ((progress / accessMaxValue(FilterProgressBar.this)) * ((float) ((this.seekBar.getMeasuredWidth() / 2) - FilterProgressBar.this.dipToPx(6.0f))))) - ((float) halfBubbleWidth.intValue())) + (accessProgressType(FilterProgressBar.this) == 0 ? FilterProgressBar.this.dipToPx(22.0f) : FilterProgressBar.this.dipToPx(20.0f));
            FrameLayout bubbleContainer2 = (FrameLayout) FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            android.view.ViewGroup.LayoutParams layoutParams2 = bubbleContainer2 == null ? null : bubbleContainer2.getLayoutParams();
            if (!(layoutParams2 instanceof ViewGroup.MarginLayoutParams)) {
                layoutParams2 = null;
            }
            ViewGroup.MarginLayoutParams bubbleParams = (ViewGroup.MarginLayoutParams) layoutParams2;
            if (bubbleParams == null) {
                bubbleParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ViewGroup.MarginLayoutParams layoutParams3 = bubbleParams;
            // Only the left margin changes; the other margins are kept from the current params, or
            // are 0 when fresh params were created.
            layoutParams3.setMargins((int) marginX, layoutParams3.topMargin, layoutParams3.rightMargin, layoutParams3.bottomMargin);
            FrameLayout bubbleContainer3 = (FrameLayout) FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            if (bubbleContainer3 != null) {
                TextView textView = (TextView) bubbleContainer3.findViewById(R.id.tv_bubble_progress);
                if (textView != null) {
                    TextView textView2 = textView;
                    // Casting to int truncates toward zero, so 49.9 shows as 49; the listener
                    // receives the same truncated value.
                    textView2.setText(String.valueOf((int) progress));
                }
                bubbleContainer3.setLayoutParams(bubbleParams);
            }
            ScaleListener progressListener = FilterProgressBar.this.getProgressListener();
            if (progressListener != null) {
                progressListener.onScaleChanged((int) progress);
            }
        }
    }

    final class Lambda3 extends Lambda<Unit> implements Function0<Unit> {
        Lambda3() {
            super(0);
        }

        @Override
        public Unit invoke() {
            onStartTracking();
            return Unit.INSTANCE;
        }

        public final void onStartTracking() {
            // Cancels a message 100 queued by an earlier touch stop or resetBubbleTimer, so it
            // cannot fire during a new drag.
            accessHandler(FilterProgressBar.this).removeMessages(100);
            FrameLayout bubbleContainer = (FrameLayout) FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            if (bubbleContainer != null) {
                bubbleContainer.setVisibility(FilterProgressBar.this.showBubble ? View.VISIBLE : View.GONE);
            }
            ScaleListener progressListener = FilterProgressBar.this.getProgressListener();
            if (progressListener != null) {
                progressListener.onScaleStart();
            }
        }
    }

    final class Lambda4 extends Lambda<Unit> implements Function1<Float, Unit> {
        Lambda4() {
            super(1);
        }

        @Override
        public Unit invoke(Float value) {
            onStopTracking(value.floatValue());
            return Unit.INSTANCE;
        }

        public final void onStopTracking(float progress) {
            accessHandler(FilterProgressBar.this).removeMessages(100);
            // Removing before sending keeps at most one message 100 pending; each release restarts
            // the 1000 ms wait.
            accessHandler(FilterProgressBar.this).sendEmptyMessageDelayed(100, 1000);
            ScaleListener progressListener = FilterProgressBar.this.getProgressListener();
            if (progressListener != null) {
                progressListener.onScaleEnd((int) progress);
            }
        }
    }

    public final float dipToPx(float dip) {
        Context context = getContext();
        return DisplayUtils.dipToPx(context, dip);
    }

    public FilterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new CallbackHandler();
        CallbackHandler callbackHandler = this.handler;
        callbackHandler.setOnFinishCallback(new Lambda0());
        callbackHandler.setOnCancelCallback(new Lambda1());
        // Attributes are read by their index in the FilterProgressBar styleable; defaults are type
        // 0, max 100, progress 0 and bubble shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterProgressBar);
        this.progressType = typedArray.getInt(3, 0);
        this.maxValue = typedArray.getFloat(2, this.maxValue);
        float progressValue = typedArray.getFloat(1, 0.0f);
        this.showBubble = typedArray.getBoolean(0, true);
        typedArray.recycle();
        // Every findViewById below depends on this inflate having added the bubble and slider
        // views as children.
        LayoutInflater.from(context).inflate(com.lanvorio.mmcameracts.R.layout.y8, this);
        setOrientation(LinearLayout.VERTICAL);
        FrameLayout bubbleContainer = (FrameLayout) findViewById(R.id.fl_bubble_view);
        if (bubbleContainer != null) {
            bubbleContainer.setVisibility(this.showBubble ? View.INVISIBLE : View.GONE);
        }
        ProgressSlider progressSlider = (ProgressSlider) findViewById(R.id.filter_seek_bar);
        if (progressSlider != null) {
            // The maximum is set before the starting progress, so that progress is applied against
            // the XML maximum rather than the slider's own default.
            progressSlider.setProgressType(this.progressType);
            progressSlider.setMaxValue(this.maxValue);
            progressSlider.setCurrentProgress(progressValue);
            progressSlider.getLayoutParams().height = (int) this.seekBarHeight;
        }
        // Callbacks are installed after the initial progress is set, so setting it in this
        // constructor does not reach them.
        setupSeekBarListeners();
    }

    public final void setProgressBarType(int type) {
        // The new type is used by the bubble position on the next progress change; the bubble is
        // not moved here.
        this.progressType = type;
        ProgressSlider mSeekBar = (ProgressSlider) findViewById(R.id.filter_seek_bar);
        if (mSeekBar != null) {
            mSeekBar.setProgressType(this.progressType);
        }
    }

    public final void setProgressListener(ScaleListener listener) {
        this.progressListener = listener;
    }

    public final void setupSeekBarListeners() {
        ProgressSlider mSeekBar = (ProgressSlider) findViewById(R.id.filter_seek_bar);
        if (mSeekBar != null) {
            mSeekBar.setProgressChanged(new Lambda2(mSeekBar));
            mSeekBar.setStartTrackingTouch(new Lambda3());
            mSeekBar.setStopTrackingTouch(new Lambda4());
        }
    }

    public final void setDefaultBackground() {
        ProgressSlider mSeekBar = (ProgressSlider) findViewById(R.id.filter_seek_bar);
        if (mSeekBar != null) {
            mSeekBar.setBackground(com.lanvorio.mmcameracts.R.color.c0);
        }
    }

    public final void setHighlightBackground() {
        ProgressSlider mSeekBar = (ProgressSlider) findViewById(R.id.filter_seek_bar);
        if (mSeekBar != null) {
            mSeekBar.setBackground(com.lanvorio.mmcameracts.R.color.co);
        }
    }

    public final void resetBubbleTimer() {
        CallbackHandler handler = this.handler;
        // Both messages are cleared first so repeated calls restart the timers instead of stacking
        // them: 101 fires after 300 ms and 100 after 1000 ms.
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 300);
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    public final void setProgress(float value) {
        ProgressSlider mSeekBar = (ProgressSlider) findViewById(R.id.filter_seek_bar);
        if (mSeekBar != null) {
            mSeekBar.setCurrentProgress(value);
        }
    }

    public final void setFilterBackground(int colorId) {
        ProgressSlider mSeekBar = (ProgressSlider) findViewById(R.id.filter_seek_bar);
        if (mSeekBar != null) {
            mSeekBar.setBackground(colorId);
        }
    }

    /**
     * Static accessors give the inner callback classes read access to this bar's state.
     */
    public static final boolean accessShowBubble(FilterProgressBar bar) {
        return bar.showBubble;
    }

    public static final CallbackHandler accessHandler(FilterProgressBar bar) {
        return bar.handler;
    }

    public static final int accessProgressType(FilterProgressBar bar) {
        return bar.progressType;
    }

    public final ScaleListener getProgressListener() {
        return this.progressListener;
    }

    public static final float accessDipToPx(FilterProgressBar bar, float dip) {
        return bar.dipToPx(dip);
    }

    public static final float accessMaxValue(FilterProgressBar bar) {
        return bar.maxValue;
    }
}
