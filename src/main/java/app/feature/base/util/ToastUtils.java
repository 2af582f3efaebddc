/*
 * Shows text in a short toast; Android's Toast needs a Looper thread, usually the main one.
 */
package app.feature.base.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public final class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
