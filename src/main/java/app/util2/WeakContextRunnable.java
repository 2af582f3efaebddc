package app.util2;

import android.content.Context;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

/**
 * Runs its work only while the captured context is still reachable and alive, so a queued runnable
 * never holds the context in memory or touches a dead one.
 */
public abstract class WeakContextRunnable implements Runnable {
    public final WeakReference<Context> contextRef;

    public WeakContextRunnable(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @CallSuper
    @Override
    public final void run() {
        Context context = contextRef.get();
        // Also covers a context already collected, where get() returns null.
        if (!ContextChecks.isContextAlive(context)) return;

        onRun(context);
    }

    public abstract void onRun(Context context);
}
