/*
 * Rewrites the six old and younger style names to "age_set" when the age effect feature is on, and
 * returns every other name unchanged.
 */
package app.face.effect.config;

import app.config4.FeatureConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps age-related style names to the combined age style when that feature is on.
 */
public final class StyleNameMapper {

    public static final boolean isAgeFusionType(String styleName) {
        return Intrinsics.areEqual(styleName, "grow_old")
                || Intrinsics.areEqual(styleName, "old_fusion")
                || Intrinsics.areEqual(styleName, "old_fusion_v3")
                || Intrinsics.areEqual(styleName, "younger")
                || Intrinsics.areEqual(styleName, "younger_fusion")
                || Intrinsics.areEqual(styleName, "younger_fusion_v3");
    }

    public static final String mapStyleName(String styleName) {
        // "old_fusion" becomes "age_set" with the feature on and stays "old_fusion" with it off;
        // "age_set" is not in the list, so mapping twice changes nothing more.
        return (FeatureConfig.isAgeEffectEnabled() && isAgeFusionType(styleName)) ? "age_set" : styleName;
    }
}
