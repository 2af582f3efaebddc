package app.ad.edit.core.gesture;

/**
 * The mask brush's tools, as the brush panels hand them to their listeners: HAND paints the mask,
 * ERASER wipes it.
 */
public final class MaskBrushTools {

    public enum SeekBarAdjuster {
        HAND,
        ERASER
    }
}
