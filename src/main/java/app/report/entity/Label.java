package app.report.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One wallpaper category of the category tabs: its id, its name, its picture, and whether it is
 * the tab now chosen.
 */
public final class Label {
    public final int id;
    public final String name;
    public final String imageUrl;
    public boolean selected;

    public Label(int id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    /** The Kotlin default-argument form: bit 4 of the mask leaves the picture out. */
    public Label(int id, String name, String imageUrl, int mask, DefaultConstructorMarker marker) {
        this(id, name, (mask & 4) != 0 ? null : imageUrl);
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
