package app.camera.preview2.options;

/** What CameraController captures: a photo or a video. */
public enum Mode {
    PICTURE, VIDEO
}
