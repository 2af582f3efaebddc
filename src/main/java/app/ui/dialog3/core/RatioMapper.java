package app.ui.dialog3.core;

/**
 * Maps a value of the input range onto 0..1 (clamped), and 0..1 onto the output range.
 */
public final class RatioMapper {
    public final float inStart;
    public final float inEnd;
    public final float outStart;
    public final float outEnd;

    public RatioMapper(float inStart, float inEnd, float outStart, float outEnd) {
        this.inStart = inStart;
        this.inEnd = inEnd;
        this.outStart = outStart;
        this.outEnd = outEnd;
    }

    public float toUnit(float value) {
        if (inEnd == inStart) {
            return 0f;
        }
        float unit = (value - inStart) / (inEnd - inStart);
        return Math.max(0f, Math.min(1f, unit));
    }

    public float fromUnit(float unit) {
        return outStart + (outEnd - outStart) * unit;
    }
}
