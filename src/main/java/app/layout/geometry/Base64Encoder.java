package app.layout.geometry;

/** Rotation of an image by quarter turns. */
public enum Base64Encoder {
    none, angle90, angle180, angle270
}
