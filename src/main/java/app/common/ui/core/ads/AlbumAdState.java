package app.common.ui.core.ads;

/**
 * The album page's ad state, shared by the pages that show it: 1 until the first picture is
 * previewed, 2 after. The newcomer guide screen sets it to 1 when it shows and to 0 when it is left
 * by back, and records whether it is showing.
 */
public final class AlbumAdState {
    public static final AlbumAdState INSTANCE = new AlbumAdState();

    public int state = 1;

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public boolean guideShowing;

    public static void setGuideShowing(boolean showing) {
        INSTANCE.guideShowing = showing;
    }

    public static void setGuideState(int state) {
        INSTANCE.state = state;
    }
}
