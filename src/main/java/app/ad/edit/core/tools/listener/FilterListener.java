/*
 * Callback contract for a closable section that takes cancel, clear, index, reset, strength and
 * seek events, a seek-bar adjuster, and a panel-ready notice.
 */
package app.ad.edit.core.tools.listener;

import app.ad.edit.core.gesture.MaskBrushTools;
import app.section.registry.ClosableSectionProvider;

public interface FilterListener extends ClosableSectionProvider {
    void onCancel();
    void onClear();
    void onIndex(int value);
    void onReset();
    void onSeekBarAdjuster(MaskBrushTools.SeekBarAdjuster adjuster);
    void onStrength(int value);
    void beginSeek();
    void endSeek();
    void onPanelReady();
}
