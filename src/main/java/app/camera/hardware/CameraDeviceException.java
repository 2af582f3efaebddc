/*
 * Checked exception with only a no-argument constructor, carrying no message.
 */
package app.camera.hardware;

public class CameraDeviceException extends Exception {

}
