package app.camera.ui;

import app.camera.preview.CameraController2;

/**
 * CameraController2.Listener2 的实现，不附加任何行为
 */
public final class EmptyTarget implements CameraController2.Listener2 {
}
