/*
 * Masks the night bits of the current configuration's uiMode. UI_MODE_NIGHT_NO and
 * UI_MODE_NIGHT_UNDEFINED both give false.
 */
package app.core.base.feature.display;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the system runs in night mode. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isDark(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
