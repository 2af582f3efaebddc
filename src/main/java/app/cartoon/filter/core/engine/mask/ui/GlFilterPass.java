package app.cartoon.filter.core.engine.mask.ui;

import java.nio.FloatBuffer;

/**
 * A GL shader pass that BitmapFilter draws a bitmap texture through.
 */
public abstract class GlFilterPass {

    /** Compiles the program; called on the GL thread once the surface exists. */
    public abstract void init();

    public abstract void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer);

    public abstract void onOutputSizeChanged(int width, int height);

    public abstract void onDisplaySizeChanged(int width, int height);

    /** Frees the program and what it holds. */
    public abstract void clear();

    /** How strongly the pass is applied, 0..1 (the camera view sets it before baking a photo). */
    public float intensity = 1.0F;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
