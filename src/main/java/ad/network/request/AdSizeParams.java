/*
 * Immutable size and category holder shared by the sized ad request types; subclasses fix kind and
 * pass type, width and height once through the constructor, and the getters only read those final
 * fields.
 */
package ad.network.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdSizeParams {
    public final int type;
    // 1 为信息流，2 为横幅
    public final int kind;
    public final int width;
    public final int height;

    public AdSizeParams(int type, int kind, int width, int height) {
        this.type = type;
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

    public final int getType() {
        return type;
    }

    public final int getKind() {
        return kind;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Ignores the marker and delegates, so both constructors set the same four fields.
     */
    public AdSizeParams(int type, int kind, int width, int height, DefaultConstructorMarker marker) {
        this(type, kind, width, height);
    }
}
