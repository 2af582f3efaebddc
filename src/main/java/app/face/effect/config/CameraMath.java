package app.face.effect.config;

/**
 * Holds the current effect table and animation config and forwards camera calls.
 */
public final class CameraMath {

    /**
     * Single shared instance, but the fields are static, so every instance reads the same values.
     */
    public static final CameraMath INSTANCE = new CameraMath();

    public static EffectTable effectTable;
    public static AnimConfig animConfig;

    public final EffectTable getEffectTable() {
        return effectTable;
    }

    public final void releaseCamera() {
        CameraManager.INSTANCE.release();
    }

    public final void setAnimConfig(AnimConfig animConfig) {
        // Writes the static field, so the setting is global, not per instance.
        this.animConfig = animConfig;
    }

    public final AnimConfig getAnimConfig() {
        return this.animConfig;
    }

    /** The image encoder that the app's setup registered in Encoders (null until then). */
    public final ImageEncoder getEncoder() {
        return Encoders.INSTANCE.getImageEncoder();
    }

    public final boolean isCameraReady() {
        return CameraManager.INSTANCE.isReady();
    }
}
