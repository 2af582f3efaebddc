package app.camera2.effect;

import android.content.Context;
import android.graphics.ColorMatrix;

/** Makes the colour filter of an effect type, a new one on each call. */
public final class EffectFilters {
    private EffectFilters() {
    }

    public static ColorMatrix createFilter(ColorEffectType type, Context context) {
        ColorMatrix matrix = new ColorMatrix();
        switch (type) {
            case GRAYSCALE:
                matrix.setSaturation(0f);
                break;
            case SEPIA:
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0f, 0f,
                        0.349f, 0.686f, 0.168f, 0f, 0f,
                        0.272f, 0.534f, 0.131f, 0f, 0f,
                        0f, 0f, 0f, 1f, 0f});
                break;
            case INVERT:
                matrix.set(new float[]{
                        -1f, 0f, 0f, 0f, 255f,
                        0f, -1f, 0f, 0f, 255f,
                        0f, 0f, -1f, 0f, 255f,
                        0f, 0f, 0f, 1f, 0f});
                break;
            default:
                break;
        }
        return matrix;
    }
}
