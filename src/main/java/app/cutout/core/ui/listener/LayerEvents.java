package app.cutout.core.ui.listener;

/** Layer events of the cutout editor. */
public final class LayerEvents {

    private LayerEvents() {
    }

    /** Marks a page that receives layer events. */
    public interface Marker {
    }
}
