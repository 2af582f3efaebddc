package app.camera.core.base.hardware.base;

/**
 * The device policy has disabled the camera.
 */
public class CameraDisabledException extends Exception {
}
