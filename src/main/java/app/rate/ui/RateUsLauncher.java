/*
 * Shows the given message as a toast through ToastUtils.show with the given context.
 */
package app.rate.ui;

import android.content.Context;

import app.lazyload.common.toast.ToastUtils;

public class RateUsLauncher {
    public static void launch(Context context, String message, int duration) {
        ToastUtils.show(context, message);
    }
}
