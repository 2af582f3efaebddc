/*
 * Listener contract, built on OverlayListener, for a result preview: confirmation, grade key
 * choice, loaded grade data, progress, name and path changes.
 */
package app.camera.page;

import java.util.Map;

import app.lazyload.fragment.overlay.OverlayListener;

public interface ResultPreviewCallback extends OverlayListener {
    void onConfirm();
    void onGradeKeySelected(String selectedKey);
    void onDataLoaded(String selectedKey, Map<String, String> selectedMap);
    void onProgressChanged(int progress);
    void onNameChanged(String newName);
    void onPathChanged(String newPath);
}
