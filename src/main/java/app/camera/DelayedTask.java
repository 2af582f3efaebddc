/*
 * Runs callback once on handler after a delay. schedule cancels any pending post of task before
 * posting it again, so repeated calls restart the countdown and never stack. running stays true
 * from scheduling until task fires.
 */
package app.camera;

import android.os.Handler;

/**
 * DelayedTask，采用泛型，其实就是T，
 * 这里主要是开启DelayedTask，调用schedule()方法，延迟执行callback
 */
public class DelayedTask<T> {
    public final T first;
    public final T second;
    public final long delayMillis;
    public final Runnable callback;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * callback runs on that thread.
     */
    public Handler handler = new Handler();
    public boolean running;

    public Runnable task = new Runnable() {
        @Override
        public void run() {
            running = false;

            if (callback != null) {
                callback.run();
            }
        }
    };

    public DelayedTask(T first, T second, long delayMillis, Runnable callback) {
        this.first = first;
        this.second = second;
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    public void start() {
        schedule(delayMillis);
    }

    public void schedule(long millis) {
        handler.removeCallbacks(task);
        running = true;
        handler.postDelayed(task, millis);
    }
}
