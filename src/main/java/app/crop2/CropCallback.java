/*
 * Single no-argument callback that lets the caller carry on after a crop failure.
 */
package app.crop2;

public interface CropCallback {

    void onAction();
}
