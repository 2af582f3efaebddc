package app.camera.core.preview;

/**
 * The curve of an adjust slider: the value range (min..max), its neutral point (origin), the
 * current value, the index of the adjustment it drives and the slider type.
 */
public class CurveParams {
    public float min;
    public float max;
    public float origin;
    public float value;
    public int index;
    public int type;

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setOrigin(float origin) {
        this.origin = origin;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }
}
