package app.core.push.ui.push.push;

import app.share.SplashActivity;

/**
 * The screen that a tapped push notification opens: the app's launcher.
 */
public class LaunchTarget {
    public static Class<?> getTargetClass() {
        return SplashActivity.class;
    }
}
