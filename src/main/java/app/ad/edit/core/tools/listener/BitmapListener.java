/*
 * Callback contract for a closable section that takes bitmap, index, clear, reset and seek events
 * and a seek-bar adjuster, and holds a bitmap through setBitmap and getBitmap.
 */
package app.ad.edit.core.tools.listener;

import android.graphics.Bitmap;
import app.ad.edit.core.gesture.MaskBrushTools;
import app.section.registry.ClosableSectionProvider;

public interface BitmapListener extends ClosableSectionProvider {
    void onBitmap(Bitmap value);
    void onClear();
    void onIndex(int value);
    void onReset();
    void onSeekBarAdjuster(MaskBrushTools.SeekBarAdjuster adjuster);
    void setBitmap(Bitmap value);
    Bitmap getBitmap();
    void beginSeek();
    void endSeek();
}
