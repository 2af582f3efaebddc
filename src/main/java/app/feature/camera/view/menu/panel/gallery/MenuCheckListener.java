/*
 * Single callback that reports a change in checked state as a boolean.
 */
package app.feature.camera.view.menu.panel.gallery;

public interface MenuCheckListener {
    void onCheckedChange(boolean isChecked);
}
