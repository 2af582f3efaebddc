package app.base.core.util.display;

import android.content.Context;

/** Display sizes: dp to pixels by the screen density. */
public final class StringUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
