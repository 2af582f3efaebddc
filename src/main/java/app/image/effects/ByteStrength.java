/*
 * Holds a byte array and a float strength on top of BaseNode's enabled flag; both can be replaced
 * through setters.
 */
package app.image.effects;

public final class ByteStrength extends BaseNode {
    public byte[] bytes;
    public float strength;

    public final byte[] getBytes() {
        return bytes;
    }

    public final float getStrength() {
        return strength;
    }

    public final void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public final void setStrength(float strength) {
        this.strength = strength;
    }

    /**
     * Bytes is neither null-checked nor copied, so the caller's array is shared with this object.
     */
    public ByteStrength(boolean enabled, byte[] bytes, float strength) {
        super(enabled);
        this.bytes = bytes;
        this.strength = strength;
    }
}
