package render.gl.core.util.gl;

/** Four floats handed to GL as one vec4; the ground tile keeps its RGBA colour in it. */
public final class RgbaVec4 {
    public float r;
    public float g;
    public float b;
    public float a;

    public RgbaVec4(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public final float getR() {
        return this.r;
    }

    public final float getG() {
        return this.g;
    }

    public final float getB() {
        return this.b;
    }

    public final float getA() {
        return this.a;
    }
}
