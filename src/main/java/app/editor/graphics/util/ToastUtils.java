package app.editor.graphics.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the editor, from text or a string resource. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int textRes) {
        show(context, textRes);
    }

    public static void showToastRes(Context context, int textRes) {
        show(context, textRes);
    }
}
