/*
 * Checked exception that only wraps an underlying cause.
 */
package app.camera.hardware;

public class CameraException extends Exception {

	public CameraException(Throwable cause) {
		super(cause);
	}

}
