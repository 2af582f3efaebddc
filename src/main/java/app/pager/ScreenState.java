package app.pager;

public final class ScreenState {

    public static final ScreenState INSTANCE = new ScreenState();

    public final void onEnter(int x) {
    }

    public final void onChange(int x) {

    }

    public final void onExit(int x) {

    }

}
