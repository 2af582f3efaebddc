/*
 * Shows a countdown that steps once per second, animating each number and calling OnFinishListener
 * when it reaches zero. startCountdown shows the view and the first number. Each showCount posts a
 * message whose arg1 carries the current number, and CountHandler decrements it and calls
 * showCount again. The count field also serves as the running flag read by isCounting and reset.
 * The handler reaches the view through a SoftReference, so pending messages do not hold it
 * strongly.
 */
package app.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.lang.ref.SoftReference;

import app.camera.LogUtils;

public class CountDownView extends FrameLayout {
    public TextView countView;
    public Animation animation;
    public int count = 0;
    /**
     * Built with the constructing thread's Looper, so every tick runs on that thread.
     */
    public final Handler handler = new CountHandler(this);

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public OnFinishListener listener;

    public final void initView(Context context) {
        CountDownView.inflate(getContext(), R.layout.a9x, this);

        countView = findViewById(R.id.aiw);
        animation = AnimationUtils.loadAnimation(context, R.anim.a4);
    }

    public void reset() {
        // This acts only while a countdown is pending. Removing message 1 drops the next tick, so
        // onFinish is not called for a cancelled countdown.
        if (count > 0) {
            count = 0;
            handler.removeMessages(1);
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Display countdown.
     *
     * @param timeLeft number of time left
     */
    public void startCountdown(int timeLeft) {
        // Zero or negative input is logged and ignored, leaving visibility and the listener
        // untouched.
        if (timeLeft <= 0) {
            LogUtils.log("COUNT DOWN VIEW", "Invalid input for countdown timer: " + timeLeft + " seconds");
            return;
        }

        setVisibility(View.VISIBLE);
        // Show first tick
        showCount(timeLeft);
    }

    /**
     * Show count number and schedule next tick
     */
    public final void showCount(int number) {
        count = number;
        // At zero the view hides and the listener fires. A listener must be set before counting
        // starts, or this call throws NullPointerException.
        if (number == 0) {
            setVisibility(View.INVISIBLE);
            listener.onFinish();
        } else {
            String text = String.format(getResources().getConfiguration().locale, "%d", number);
            countView.setText(text);
            // Start animation for view
            animation.reset();
            countView.clearAnimation();
            countView.startAnimation(animation);
            // Continue timer
            Message msg = handler.obtainMessage(1, count, 0);
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    public boolean isCounting() {
        return count > 0;
    }

    public static class CountHandler extends Handler {

        public SoftReference<CountDownView> view;

        public CountHandler(CountDownView view) {
            this.view = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored, and nothing happens once the soft reference has
            // been cleared.
            if (msg.what == 1 && view.get() != null) {
                updateCount(view.get(), msg.arg1 - 1);
            }
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public static void updateCount(CountDownView view, int newCount) {
        view.showCount(newCount);
    }
}
