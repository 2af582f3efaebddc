/*
 * Maps each face function to one value from AgeConfig, so callers ask here instead of reading the
 * play-type settings themselves. Each method is a static one-line read with no caching, so each
 * call returns AgeConfig's value at that moment.
 */
package app.face.effect.config;

/**
 * The per-function settings that the face functions read: which server each function is served
 * by, its loading times and switches, all from the play-type settings that AgeConfig reads.
 */
public class ResultCode {

    /**
     * Counts the entries of AgeConfig's young-values list; an empty list gives 0.
     */
    public static int getMaxCount() {
        return AgeConfig.getYoungValues().size();
    }

    public static int cartoon3d() {
        return AgeConfig.getDelayMagicFace3d();
    }

    public static int cartoonTwoDimensional() {
        return AgeConfig.getDelayMagicFaceTwoDimensional();
    }

    public static int cartoonDefault() {
        return AgeConfig.getDelayMagicFace();
    }

    public static int getSuccessCode() {
        return AgeConfig.getFusionYoungerServeSelect();
    }

    public static int getFailCode() {
        return AgeConfig.getFusionOldServeSelect();
    }

    /**
     * getDefaultCode and getCode read the same setting, getFaceFusionServeSelect, so they always
     * return the same value.
     */
    public static int getDefaultCode() {
        return AgeConfig.getFaceFusionServeSelect();
    }

    public static int getCode() {
        return AgeConfig.getFaceFusionServeSelect();
    }

    /**
     * Unlike its neighbours, this returns a string resource id from the app's R, not a setting, so
     * the play-type settings never change it.
     */
    public static int getAgeTitle() {
        return com.lanvorio.mmcameracts.R.string.preview_select_title_old_to_young;
    }

    public static int getValue() {
        return AgeConfig.getFaceValueServeSelect();
    }

    public static int getTimeoutSeconds() {
        return AgeConfig.getOtherTricksLoadingMinTime();
    }

    public static boolean isShowAttr() {
        return AgeConfig.hasFaceValueFortune();
    }

    public static int getOldCode() {
        return AgeConfig.getGrowOldServeSelect();
    }

    public static int getGenderCode() {
        return AgeConfig.getExchangeGenderServeSelect();
    }
}
