package base.platform.lib.ads.utils;

/** Whether the launch's pending target (a locker or shortcut screen) has been opened. */
public final class LaunchFlags {
    private static volatile boolean handled;

    public static void setHandled(boolean value) {
        handled = value;
    }
}
