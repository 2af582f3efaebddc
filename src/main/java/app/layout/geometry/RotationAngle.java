package app.layout.geometry;

/** Rotation of an image by quarter turns. */
public enum RotationAngle {
    none, angle90, angle180, angle270
}
