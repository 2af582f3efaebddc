package base.common.lib.ui;

/** Whether the home page has been destroyed (set when the home fragment goes away). */
public final class HomePageState {
    public static boolean destroyed;
}
