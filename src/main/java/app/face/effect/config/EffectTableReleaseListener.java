package app.face.effect.config;

/**
 * Callback invoked on release.
 */
public interface EffectTableReleaseListener {
    /**
     * Called when the owning effect table is released.
     */
    void onRelease();
}
