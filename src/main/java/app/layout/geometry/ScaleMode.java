package app.layout.geometry;

/** How content is scaled to fit a rect. */
public enum ScaleMode {
    none, stretchFill, aspectFillInside, aspectFillOutside, aspectFillWidth, aspectFillHeight
}
