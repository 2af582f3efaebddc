package app.cache4;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** A callback that holds its context weakly and runs only while that context is alive. */
public abstract class WeakContextCallback<T> {
    public final WeakReference<Context> contextRef;

    public WeakContextCallback(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public abstract void run(Context context, T param);

    public boolean isAlive() {
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public void call(T param) {
        if (isAlive()) {
            run(contextRef.get(), param);
        }
    }

    /** Runs with another context, for when the captured one has gone. */
    public void notify(Context context, T param) {
        run(context, param);
    }
}
