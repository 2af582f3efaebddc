/*
 * Immutable value type holding one drawable resource id; equality and hash both come from that id,
 * so two instances with the same id are interchangeable.
 */
package camera.ui.banner;

public final class BannerInfo {

    public final int bannerResId;

    public BannerInfo(int bannerResId) {
        this.bannerResId = bannerResId;
    }

    public final int getBannerResId() {
        return bannerResId;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof BannerInfo &&
                bannerResId == ((BannerInfo) other).bannerResId);
    }

    @Override
    public int hashCode() {
        return bannerResId;
    }

    @Override
    public String toString() {
        return "BannerInfo(bannerResId=" + bannerResId + ")";
    }
}
