/*
 * Filters repeated clicks before calling onDebouncedClick, in one of two modes. In one-shot mode,
 * a static flag shared by every instance is cleared on an accepted click. A runnable posted on the
 * view then restores the flag after intervalMillis, so a click on any listener blocks all the
 * others until then. In the other mode, each view's last accepted click time is kept as a view
 * tag, and clicks inside the interval are dropped.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public boolean oneShot;
    public long intervalMillis;

    public static boolean enabled;
    public static final Runnable enableRunnable;

    public DebouncedClickListener() {
        // Defaults to one-shot mode with a 200 ms window.
        this(true, 200L);
    }

    public DebouncedClickListener(boolean oneShot, long intervalMillis) {
        this.oneShot = oneShot;
        this.intervalMillis = intervalMillis;
    }

    public static boolean acceptClick(@NonNull View view, long minIntervalMillis) {
        //noinspection ConstantConditions
        if (view == null) {
            throw new NullPointerException("view");
        }

        long now = System.currentTimeMillis();
        // The key is fixed, so every listener attached to the same view reads and writes one
        // shared timestamp.
        int tagKey = -7;

        Object tag = view.getTag(tagKey);
        if (!(tag instanceof Long)) {
            view.setTag(tagKey, now);
            return true;
        }

        long last = (Long) tag;
        long delta = now - last;

        // Clock moved backwards: remember the new time but drop this click
        if (delta < 0) {
            view.setTag(tagKey, now);
            return false;
        }

        // With a 200 ms interval and a last click at 1000, a click at 1200 is dropped because
        // delta 200 ≤ 200. A click at 1201 is accepted and becomes the new reference, while a
        // dropped click leaves the reference unchanged.
        if (delta <= minIntervalMillis) {
            return false;
        }

        view.setTag(tagKey, now);
        return true;
    }

    public static boolean setEnabled(boolean newEnabled) {
        enabled = newEnabled;
        return newEnabled;
    }

    @Override
    public final void onClick(View view) {
        if (oneShot) {
            // The flag is shared by all listeners until the delay has passed
            if (enabled) {
                // The flag is cleared before the callback runs, so any click that arrives while
                // onDebouncedClick is running is already blocked.
                setEnabled(false);
                view.postDelayed(enableRunnable, intervalMillis);
                onDebouncedClick(view);
            }
        } else if (acceptClick(view, intervalMillis)) {
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);

    static {
        // Starts enabled so that the first one-shot click is accepted.
        setEnabled(true);

        enableRunnable = new Runnable() {
            @Override
            public void run() {
                DebouncedClickListener.setEnabled(true);
            }
        };
    }
}
