/*
 * Holds an immutable set of resource references for one Lottie animation: an image-assets folder
 * name plus raw, drawable and string resource ids. Equality, hashing and the text form all cover
 * the same five fields, so two instances built from equal arguments compare equal and hash alike.
 */
package app.lottie;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import kotlin.jvm.internal.Intrinsics;

public final class LottieSource {
    public final String imageAssetsFolder;
    public final int    rawRes;
    public final int    fixedRes;// 占位res
    public final int    title;   // 标题
    public final int    desc;    // 描述

    public LottieSource(String imageAssetsFolder, @RawRes int rawRes, @DrawableRes int fixedRes, @StringRes int title, @StringRes int desc) {
        // A null folder makes the constructor throw before any field is set, which is what lets
        // hashCode call imageAssetsFolder.hashCode() without a null check.
        Intrinsics.checkParameterIsNotNull(imageAssetsFolder, "imageAssetsFolder");
        this.imageAssetsFolder = imageAssetsFolder;
        this.rawRes = rawRes;
        this.fixedRes = fixedRes;
        this.title = title;
        this.desc = desc;
    }

    public final int getFixedRes() {
        return fixedRes;
    }

    public final int getTitle() {
        return title;
    }

    public final int getDesc() {
        return desc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LottieSource)) return false;
        LottieSource that = (LottieSource) o;
        // areEqual tolerates null on either side; the folder is compared first, then the four ints
        // in declaration order.
        if (!Intrinsics.areEqual(imageAssetsFolder, that.imageAssetsFolder)) return false;
        if (rawRes != that.rawRes) return false;
        if (fixedRes != that.fixedRes) return false;
        if (title != that.title) return false;
        return desc == that.desc;
    }
    @Override
    public int hashCode() {
        // Standard 31-multiplier fold: with folder hash h the result is
        // (((h*31+rawRes)*31+fixedRes)*31+title)*31+desc, and int overflow simply wraps.
        int result = imageAssetsFolder.hashCode();
        result = 31 * result + rawRes;
        result = 31 * result + fixedRes;
        result = 31 * result + title;
        result = 31 * result + desc;
        return result;
    }
    @Override
    public String toString() {
        return "LottieSource(imageAssetsFolder=" + imageAssetsFolder + ", rawRes=" + rawRes + ", fixedRes=" + fixedRes + ", title=" + title + ", desc=" + desc + ")";
    }
}
