/*
 * Immutable value object holding one int, iconRes. Equality, hash code and string form all come
 * from that single field, so two instances with the same value are interchangeable in sets, maps
 * and lists.
 */
package app.album.model;

public final class GalleryGuideInfo {
    public final int iconRes;

    public GalleryGuideInfo(int iconRes) {
        this.iconRes = iconRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    @Override
    public String toString() {
        return "GalleryGuideInfo(iconRes=" + iconRes + ")";
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(iconRes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GalleryGuideInfo)) return false;

        GalleryGuideInfo that = (GalleryGuideInfo) other;
        return iconRes == that.iconRes;
    }
}
