package app.core.push.ui.push.push;

import app.push.ui.LaunchActivity;

/**
 * The screen that a tapped push notification opens: the push launch screen, which routes the tap.
 */
public class LaunchTarget {
    public static Class<?> getTargetClass() {
        return LaunchActivity.class;
    }
}
