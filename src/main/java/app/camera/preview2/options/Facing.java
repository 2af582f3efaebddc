package app.camera.preview2.options;

/** The lens that CameraController opens. */
public enum Facing {
    BACK, FRONT
}
