package app.cutout.core.edit.editor.page.watermark;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.holder.WatermarkBean;

/** The watermark chosen in the cutout editor's watermark panel, and the hook run on unlock. */
public final class WatermarkManager {
    public static final WatermarkManager instance = new WatermarkManager();

    public WatermarkBean selected;
    public Function0<Unit> onUnlock;

    public void setOnUnlock(Function0<Unit> onUnlock) {
        this.onUnlock = onUnlock;
    }

    public void setSelected(WatermarkBean watermark) {
        this.selected = watermark;
    }

    public void select(WatermarkBean watermark) {
        setSelected(watermark);
    }

    public void clear() {
        selected = null;
    }
}
