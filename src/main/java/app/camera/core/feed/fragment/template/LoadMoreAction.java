package app.camera.core.feed.fragment.template;

/**
 * Whether the feed may ask for a further page: off while the list scrolls, on when it rests.
 */
public final class LoadMoreAction {
    public boolean enabled = true;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
