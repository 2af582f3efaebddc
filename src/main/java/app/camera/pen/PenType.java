package app.camera.pen;

/** The pens of the graffiti draw view: the water brush that paints, and the eraser. */
public enum PenType {
    PEN_WATER,
    PEN_ERASER
}
