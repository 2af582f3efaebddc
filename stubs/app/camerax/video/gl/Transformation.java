// Stand-in for the app's GL video package (app.camerax.video.gl), which is not in the sources: GL and
// MediaCodec don't run in Robolectric. It keeps the transform that the editor sets.
package app.camerax.video.gl;

import android.util.Size;

/** Size, rotation, flip, crop and output size of a video's picture. */
public class Transformation {
    public Size inputSize;
    public Size outputSize;
    public int scaleType;
    public int rotation;
    public int flip;
    public Defaults crop;

    public void setSize(Size inputSize, Size outputSize, int scaleType) {
        this.inputSize = inputSize;
        this.outputSize = outputSize;
        this.scaleType = scaleType;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public void setCrop(Defaults crop) {
        this.crop = crop;
    }

    public void setOutputSize(Size outputSize) {
        this.outputSize = outputSize;
    }

    /** A crop rectangle in fractions of the picture: left, top, right, bottom. */
    public static class Defaults {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public Defaults(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
