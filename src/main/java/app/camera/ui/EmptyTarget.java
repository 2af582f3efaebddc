package app.camera.ui;

import app.camera.preview.CameraPreviewController;

/**
 * CameraPreviewController.Listener2 的实现，不附加任何行为
 */
public final class EmptyTarget implements CameraPreviewController.Listener2 {
}
