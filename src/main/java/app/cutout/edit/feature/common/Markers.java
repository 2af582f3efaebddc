package app.cutout.edit.feature.common;

/** Marker types of the cutout edit feature. */
public final class Markers {

    private Markers() {
    }

    /** Marks a page of the cutout edit feature. */
    public interface Marker {
    }
}
