package app.layout.geometry;

/** Vertical alignment of content fitted into a rect. */
public enum VerticalAlign {
    top, center, bottom
}
