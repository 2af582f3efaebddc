package app.layout.geometry;

/** How an image is turned (and mirrored) relative to upright. */
public enum ImageOrientation {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    UP_MIRRORED,
    DOWN_MIRRORED,
    LEFT_MIRRORED,
    RIGHT_MIRRORED
}
