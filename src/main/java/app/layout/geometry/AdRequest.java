package app.layout.geometry;

/** How content is scaled to fit a rect. */
public enum AdRequest {
    none, stretchFill, aspectFillInside, aspectFillOutside, aspectFillWidth, aspectFillHeight
}
