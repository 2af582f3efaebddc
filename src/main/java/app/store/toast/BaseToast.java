/*
 * Serves as the base for update toasts and keeps at most one of its toasts visible. show cancels
 * the previously shown toast, if it is still referenced, before showing a new one built by the
 * subclass.
 */
package app.store.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

import app.cache4.ActionHandler;
import app.cache4.model.AppInfo;

public abstract class BaseToast implements ActionHandler {
    /**
     * The field is static, so it is shared by all subclasses. It is weak, so it does not keep a
     * dismissed toast in memory.
     */
    public static WeakReference<Toast> toastRef = new WeakReference<>(null);
    @Override
    @CallSuper
    public void show(Context context, AppInfo info) {
        Toast toast = toastRef.get();
        // The earlier toast may already have been collected, in which case nothing is cancelled.
        if (toast != null) {
            toast.cancel();
        }
        Toast weakRef = createToast(context, info);
        toastRef = new WeakReference<>(weakRef);
        weakRef.show();
    }

    public abstract Toast createToast(Context context, AppInfo info);
}
