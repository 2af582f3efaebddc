package app.feature.camera.view.menu.listener;

import app.material.adapter.EffectMaterial;

/**
 * Host of the camera's mask gallery menu page (GalleryMenuPage): it gets the page's actions and
 * tells it the current selection.
 */
public interface GalleryMenuHost {

    void onShow();

    void onMaskGalleryClick();

    void setOnChangeListener(OnChangeListener listener);

    /** -1 when nothing is selected. */
    int getSelectedIndex();

    String getSpiralId();

    void onSpiralSelected(EffectMaterial spiral, Object extra);

    void setMode(int mode);

    void onConfirm();

    void close();

    interface OnChangeListener {
        void onChanged(boolean selected);
    }
}
