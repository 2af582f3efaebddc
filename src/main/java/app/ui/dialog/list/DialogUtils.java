/*
 * Guards showing and dismissing a Dialog. Both methods return quietly on null and swallow every
 * Throwable. For attached-dialog windows, they also check the base Activity first, so callers
 * learn of success only through showDialog's boolean.
 */
package app.ui.dialog.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.camera.core.StringDecoder;

public class DialogUtils {

    static {
        StringDecoder.decode("JQNYOQIGP008ARI=");
    }

    public static boolean showDialog(@Nullable Dialog dialog) {
        if (dialog == null)
            return false;

        try {
            // A dialog without a window throws here and ends up as false through the catch below.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            boolean isGlobalWindow = wmlp.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            if (isGlobalWindow) {
                Context context = dialog.getContext();
                if (context instanceof ContextWrapper)
                    context = ((ContextWrapper) context).getBaseContext();
                // An attached-dialog window needs a live Activity: no Activity, or one that is
                // finishing or destroyed, means the dialog is not shown.
                if (!(context instanceof Activity))
                    return false;

                Activity activity = (Activity) context;

                if (activity.isFinishing() || activity.isDestroyed())
                    return false;
            }

            // Already-visible dialogs return false, so true means this call did the show.
            if (dialog.isShowing()) {
                return false;
            }

            dialog.show();

            return true;
        } catch (Throwable th) {
        }

        return false;
    }

    public static void dismissDialog(@Nullable Dialog dialog) {
        if (dialog == null)
            return;

        try {
            Window window = dialog.getWindow();
            if (window == null)
                return;

            WindowManager.LayoutParams wmlp = window.getAttributes();
            boolean isGlobalWindow = wmlp.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            if (isGlobalWindow) {
                Context context = dialog.getContext();
                if (context instanceof ContextWrapper)
                    context = ((ContextWrapper) context).getBaseContext();
                // Here a non-Activity context does not block dismissal; only a finishing Activity
                // does.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing())
                        return;
                }
            }

            // Listeners are dropped only when the dialog was showing; a hidden dialog keeps them.
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog.setOnDismissListener(null);
                dialog.setOnShowListener(null);
                dialog.setOnKeyListener(null);
                dialog.setOnCancelListener(null);
            }
        } catch (Throwable ignored) {
        }
    }

}
