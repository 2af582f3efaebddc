/*
 * Immutable value of a url, an int coeff and a result id, with equality, hashing and text all
 * built from the three fields.
 */
package app.face.effect.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class representing a Tricks template bean.
 */
public final class StyleItem {

    public final String url;
    public final int coeff;
    public final String resultId;

    /**
     * Only url and resultId are null-checked; coeff is a primitive and accepts any int, including
     * zero or negatives.
     */
    public StyleItem(String url, int coeff, String resultId) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.url = url;
        this.coeff = coeff;
        this.resultId = resultId;
    }

    public final String getResultId() {
        return resultId;
    }

    public final String getUrl() {
        return url;
    }

    public final int getCoeff() {
        return coeff;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StyleItem)) return false;
        StyleItem that = (StyleItem) other;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        if (this.coeff != that.coeff) return false;
        return Intrinsics.areEqual(this.resultId, that.resultId);
    }

    @Override
    public int hashCode() {
        // Combines the url hash, coeff and the resultId hash with multiplier 31 so equal items
        // hash alike; the arithmetic may overflow and wrap, which still gives a valid hash.
        int result = url.hashCode();
        result = result * 31 + coeff;
        result = result * 31 + resultId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TricksBean(url=" + url + ", coeff=" + coeff + ", resultId=" + resultId + ")";
    }
}
