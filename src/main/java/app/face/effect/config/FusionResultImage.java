package app.face.effect.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class representing a FaceFusion template bean.
 */
public final class FusionResultImage {

    public final String mid;
    public final String url;
    public final String resultId;

    /**
     * All three strings must be non-null, which hashCode relies on when calling hashCode on each
     * field.
     */
    public FusionResultImage(String mid, String url, String resultId) {
        Intrinsics.checkNotNullParameter(mid, "mid");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.mid = mid;
        this.url = url;
        this.resultId = resultId;
    }

    public final String getUrl() {
        return url;
    }

    public final String getResultId() {
        return resultId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Only exact StyleItem-free type matches count; all of mid, url and resultId must be
        // equal.
        if (!(other instanceof FusionResultImage)) return false;
        FusionResultImage that = (FusionResultImage) other;
        if (!Intrinsics.areEqual(this.mid, that.mid)) return false;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        return Intrinsics.areEqual(this.resultId, that.resultId);
    }

    @Override
    public int hashCode() {
        // Combines mid, url, resultId in that order with the usual 31 multiplier; must stay in
        // step with equals.
        int result = mid.hashCode();
        result = result * 31 + url.hashCode();
        result = result * 31 + resultId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Labels itself FaceFusionBean rather than the class name.
        return "FaceFusionBean(mid=" + mid + ", url=" + url + ", resultId=" + resultId + ")";
    }
}
