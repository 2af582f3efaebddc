package app.layout.geometry;

/** Mirror of an image: none, or flipped across one axis. */
public enum MirrorMode {
    none, horizontal, vertical
}
