/*
 * Closable section provider that is handed a camera preview crop ratio through onRatio.
 */
package app.menu.listener;

import app.camera.core.preview.crop.CropRatio;
import app.section.registry.ClosableSectionProvider;

public interface CropRatioHost extends ClosableSectionProvider {
    void onRatio(CropRatio cropRatio);
}
