/*
 * A thin wrapper over Toast.makeText; showShort passes Toast.LENGTH_SHORT to show, which builds
 * and displays a new toast on each call.
 */
package app.core.base.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast with the given text. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }
}
