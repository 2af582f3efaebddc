/*
 * Declares a one-method callback, onCancel, taking no arguments and returning nothing.
 */
package app.photo.ui.dialog;

public interface CancelCallback {
    public void onCancel();
}
