/*
 * Shows short toasts from either a string resource or plain text.
 */
package app.cutout.core.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the cutout editor. */
public final class ToastUtil {
    /**
     * Private constructor, so only the static helpers are used.
     */
    private ToastUtil() {
    }

    public static void show(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
