package app.layout.geometry;

/** Horizontal alignment of content fitted into a rect. */
public enum HorizontalAlign {
    left, center, right
}
