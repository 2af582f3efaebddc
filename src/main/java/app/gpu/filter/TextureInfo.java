/*
 * Describes a texture by its stored width, height and orientation, and derives its displayed size
 * from the orientation. Quarter-turn orientations swap the two axes, and getSize packs the result
 * into a Size2. Instances are immutable values that are compared and hashed on all three fields.
 */
package app.gpu.filter;

import app.layout.geometry.ImageOrientation;
import app.layout.geometry.Size2;

public final class TextureInfo {
    public final ImageOrientation orientation;
    public final int width;
    public final int height;

    public TextureInfo(int width, int height, ImageOrientation orientation) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    /**
     * UP, DOWN and the two mirrored variants keep the stored axes. Every other orientation is a
     * quarter turn and swaps them. For example, 640 by 480 with UP gives an oriented width of 640,
     * and with LEFT 480.
     */
    public final int getOrientedWidth() {
        switch (this.orientation) {
            case UP_MIRRORED:
            case DOWN_MIRRORED:
            case UP:
            case DOWN:
                return this.width;
            default:
                return this.height;
        }
    }

    /**
     * Mirrors getOrientedWidth, so 640 by 480 gives 480 with UP and 640 with LEFT.
     */
    public final int getOrientedHeight() {
        switch (this.orientation) {
            case UP_MIRRORED:
            case DOWN_MIRRORED:
            case UP:
            case DOWN:
                return this.height;
            default:
                return this.width;
        }
    }

    /**
     * Size2 receives the oriented width first and the oriented height second, as its constructor
     * takes them.
     */
    public final Size2 getSize() {
        return new Size2(getOrientedWidth(), getOrientedHeight());
    }

    public final ImageOrientation getOrientation() {
        return this.orientation;
    }

    public boolean equals(Object obj) {
        Object candidate;
        Object widthMatches;
        Object heightMatches;
        // The same reference is equal at once. A null or non-TextureInfo argument falls through to
        // false, and otherwise width, height and orientation must all match, checked in that
        // order.
        if (this != obj) {
            if (obj instanceof TextureInfo) {
                candidate = obj;
            } else {
                candidate = null;
            }
            TextureInfo textureInfo = (TextureInfo) candidate;
            if (textureInfo != null) {
                if (this.width != textureInfo.width) {
                    widthMatches = null;
                } else {
                    widthMatches = (byte) 1;
                }
                if (widthMatches != null) {
                    if (this.height != textureInfo.height) {
                        heightMatches = null;
                    } else {
                        heightMatches = (byte) 1;
                    }
                    if (heightMatches != null) {
                        return this.orientation == textureInfo.orientation;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For 640 by 480 this is (640 * 31 + 480) * 31 = 629920 plus the orientation's hash. Enum
        // hash codes are identity based, so the total can differ between runs even for equal
        // values.
        return (((this.width * 31) + this.height) * 31) + this.orientation.hashCode();
    }

    public String toString() {
        return "GLTextureInfo(width=" + this.width + ", height=" + this.height + ", orientation=" + this.orientation + ")";
    }
}
