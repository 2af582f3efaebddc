// Stand-in for the app's GL video package (app.camerax.video.gl.adjust), which is not in the sources:
// GL doesn't run in Robolectric. The adjust filter keeps its values, size, matrix and transform; it
// draws nothing.
package app.camerax.video.gl.adjust;

import android.content.res.Resources;
import android.opengl.Matrix;

import app.camerax.video.gl.Transformation;

/** The colour-adjust filter of the video editor: brightness, contrast, saturation and sharpness. */
public class AdConfigProxy {
    public final Resources resources;
    public final Value brightness = new Value(0f);
    public final Value contrast = new Value(1f);
    public final Value saturation = new Value(1f);
    public final Value sharpness = new Value(0.75f);
    public final TransformFilter transformFilter = new TransformFilter();
    public final float[] matrix = new float[16];
    public int width;
    public int height;
    public boolean created;

    public AdConfigProxy(Resources resources) {
        this.resources = resources;
        Matrix.setIdentityM(matrix, 0);
    }

    public Value getBrightness() {
        return brightness;
    }

    public Value getContrast() {
        return contrast;
    }

    public Value getSaturation() {
        return saturation;
    }

    public Value getSharpness() {
        return sharpness;
    }

    public TransformFilter getTransformFilter() {
        return transformFilter;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void create() {
        created = true;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** No GL here: a frame of the given texture is not drawn. */
    public void draw(int textureId) {
    }

    public void destroy() {
        created = false;
    }

    /** One value of the filter. */
    public static class Value {
        public float value;

        Value(float value) {
            this.value = value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    /** The pass that applies a Transformation. */
    public static class TransformFilter {
        public Transformation transformation;

        public void setTransformation(Transformation transformation) {
            this.transformation = transformation;
        }
    }
}
