package app.camera.core;

/**
 * State shared by the app's base pages: whether their content must be reloaded when they come
 * back to the front.
 */
public final class PageRefreshState {
    public static final Companion Companion = new Companion();

    public static volatile boolean refreshRequired;

    public static final class Companion {
        public void setRefreshRequired(boolean required) {
            refreshRequired = required;
        }
    }
}
