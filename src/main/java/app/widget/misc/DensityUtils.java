/*
 * Converts dp to pixels using the display density, rounding to the nearest int.
 */
package app.widget.misc;

import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DensityUtils {
    public static int dp2px(Context context, int dp) {
        // Example: dp 10 at density 2.75 gives 27.5 + 0.5 = 28.0, which the cast turns into 28.
        float px = dp * context.getResources().getDisplayMetrics().density + 0.5f;
        return (int) px;
    }
}
