package app.photo.ui.notch;

/** Whether the screen has a notch, as measured on the splash's decor view. */
public final class NotchScreenOnDecorView {

    private static volatile boolean notchScreen;

    private NotchScreenOnDecorView() {
    }

    public static void setNotchScreen(boolean isNotchScreen) {
        notchScreen = isNotchScreen;
    }
}
