/*
 * Holds process-wide mutable state shared between album screens: a selection flag, the current
 * picture list and an ordered list of AlbumSelector layers. All fields are static, so every caller
 * sees the same values, and nothing here synchronizes access.
 */
package app.gallery.media;

import java.util.ArrayList;
import java.util.List;

import app.album.model.Picture;
import kotlin.collections.CollectionsKt;

public final class AppConfigValues {
    public static boolean selectionEnabled;
    /**
     * Null until setPictures is called.
     */
    public static List<? extends Picture> pictures;
    public static final AppConfigValues INSTANCE = new AppConfigValues();
    public static final List<AlbumSelector> layers = new ArrayList<>();

    public final List<AlbumSelector> getLayers() {
        return layers;
    }

    public final List<Picture> getPictures() {
        return (List<Picture>) pictures;
    }

    public final void setPictures(List<? extends Picture> list) {
        pictures = list;
    }

    public final boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public final void setSelectionEnabled(boolean z) {
        selectionEnabled = z;
    }

    public final AlbumSelector getLastLayer() {
        // Returns the most recently added layer, or null when there are none.
        if (!layers.isEmpty()) {
            return CollectionsKt.last(layers);
        }
        return null;
    }
}
