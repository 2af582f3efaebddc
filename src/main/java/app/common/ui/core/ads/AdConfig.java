package app.common.ui.core.ads;

/**
 * The album page's ad state, shared by the pages that show it: 1 until the first picture is
 * previewed, 2 after.
 */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    public int state = 1;

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
