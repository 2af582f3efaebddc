/*
 * Reads the tuning values for the face-effect features (unlock counts, server selects, delays,
 * loading times and age offsets) from a single settings file through SettingsFacade.getIntOr. Each
 * getter passes its own default and stores nothing, so every call goes back to SettingsFacade.
 * Some getters raise the stored value to a minimum with Math.max, getBabyPredictAge swaps
 * non-positive values for its default, and boolean flags count any value above zero as on.
 * getPlayValue sits on top of the list getters and turns a play type plus a picker position into
 * the string value for that option.
 */
package app.face.effect.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.settings2.SettingsFacade;

public class AgeConfig {
    /**
     * Name of the settings file. Every key below is looked up inside this file, and the last
     * argument to each getIntOr call is that key's default.
     */
    private static String FUNCTION_PLAY_TYPE = "function_play_type.prop";

    public static int getFusionYoungerV3UnlockCount() {
        // Math.max sets a floor of 1. A stored 0 or -3 returns 1, and a stored 4 returns 4, so
        // callers can rely on a positive count.
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_younger_v3_unlock_count",1),1);
    }

    public static int getFusionYoungerServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_younger_serve_select",0);
    }

    public static int getBabyPredictServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"baby_predict_serve_select",0);
    }

    public static int getGrowYoungerServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"grow_younger_serve_select",2);
    }

    public static int getBabyPredictAge() {
        int age = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"baby_predict_age",3);
        // Unlike the Math.max getters, this one replaces any non-positive value with the default.
        // A stored 0 or -1 gives 3, and a stored 5 gives 5.
        return age <= 0 ? 3 : age;
    }

    public static int getExchangeGenderServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"exchange_gender_serve_select",0);
    }

    public static int getGrowOldServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"grow_old_serve_select",2);
    }

    public static int getFusionOldServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_old_serve_select",0);
    }

    public static int getMagicFaceServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"magic_face_serve_select",2);
    }

    public static int getSaveLoadingMinTime() {
        // The floor is 5, so settings can only lengthen this time. A stored 2 still returns 5.
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"save_loading_min_time",5),5);
    }

    public static int getFaceValueServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"face_value_serve_select",0);
    }

    public static int getDelayFusion() {
        // Delay values have no clamp, so a stored 0 or negative number reaches the caller
        // unchanged.
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"delay_fusion",5);
    }

    public static int getDelayChangeGender() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"delay_change_gender",5);
    }

    public static boolean isFaceFusionUnlockCategory() {
        // The flag is on only for a stored value above zero. Negative numbers count as off, the
        // same as the default of 0.
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"face_fusion_unlock_category",0) > 0;
    }

    public static int getDelayMagicFace() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"delay_magic_face",5);
    }

    public static int getOtherTricksLoadingMinTime() {
        // The floor is 4, so a stored 1 returns 4.
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"other_tricks_loading_min_time",4),4);
    }

    public static int getFusionAgeOldUnlockCount() {
       return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_age_old_unlock_count",1),1);
    }

    public static int getDelayMagicFaceTwoDimensional() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"delay_magic_face_two_dimensional",5);
    }

    public static int getMultiFusionServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"multi_fusion_serve_select",2);
    }

    public static boolean isMultiFaceFusionUnlocked() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"multi_face_fusion_unlock_category",0) > 0;
    }

    public static int getMultiFaceFusionUnlockCount() {
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"multi_face_fusion_unlock_count",1),1);
    }

    public static int getFusionOldV3UnlockCount() {
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_old_v3_unlock_count",1),1);
    }

    public static int getDelayGrowYoung() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"delay_grow_young",5);
    }

    public static int getFaceFusionLoadingMinTime() {
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"face_fusion_loading_min_time",4),4);
    }

    public static int getFusionAgeYoungerSelectIndex() {
        // The index is floored at 1, so this getter never returns 0 or a negative index.
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_age_younger_select_index",1),1);
    }

    public static int getFusionAgeOldSelectIndex() {
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_age_old_select_index",1),1);
    }

    public static int getDelayMagicFace3d() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"delay_magic_face_3d",5);
    }

    public static boolean isOtherFeatureOff() {
        // Returns a constant and never consults settings.
        return false;
    }

    public static boolean isExtraFeatureOff() {
        return false;
    }

    public static int fusionType() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_type",1);
    }

    public static int defaultType() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"default_type",0);
    }

    public static int getFaceFusionServeSelect() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"face_fusion_serve_select",2);
    }

    public static int getDelayGrowOld() {
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"delay_grow_old",5);
    }

    public static int getFusionAgeYoungerUnlockCount() {
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"fusion_age_younger_unlock_count",1),1);
    }

    public static int getFaceFusionUnlockCount() {
        return Math.max(SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"face_fusion_unlock_count",1),1);
    }

    public static List<Integer> getGrowOldValues() {
        // The list order matters: getPlayValue reads these by position - 1, so position 1 maps to
        // grow_old_1.
        int value1 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"grow_old_1",-2);
        int value2 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"grow_old_2",-4);
        int value3 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"grow_old_3",-6);
        List<Integer> values = new ArrayList<>();
        values.add(value1);
        values.add(value2);
        values.add(value3);
        return values;
    }

    public static List<Integer> getYoungValues() {
        int value1 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"young_1",2);
        int value2 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"young_2",4);
        int value3 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"young_3",6);
        List<Integer> values = new ArrayList<>();
        values.add(value1);
        values.add(value2);
        values.add(value3);
        return values;
    }

    public static List<Integer> getChangeGenderValues() {
        int value1 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"change_gender_man",6);
        // Index 0 holds the man value and index 1 the woman value. getPlayValue relies on this
        // order.
        int value2 = SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"change_gender_woman",-6);
        List<Integer> values = new ArrayList<>();
        values.add(value1);
        values.add(value2);

        return values;
    }

    public static Boolean hasFaceValueFortune() {
        // The default of 1 makes this true when the stored value keeps its default. The result is
        // a boxed Boolean.
        return SettingsFacade.getIntOr(FUNCTION_PLAY_TYPE,"face_value_has_fortune",1) > 0;
    }

    public static String getPlayValue(String playType,int position){
        // "now" is the fallback for negative positions, a null or empty play type, the position
        // guards below, out-of-range positions and unknown types.
        String value = "now";
        if(position < 0 || TextUtils.isEmpty(playType)){
            return value;
        }
        // Position 0 means "now" for every type except change_gender. For change_gender, position
        // 1 means "now" instead, so its real values sit at positions 0 and 2.
        if(position == 0 && !"change_gender".equals(playType)){
            return value;
        }
        if(position == 1 && "change_gender".equals(playType)){
            return value;
        }
        switch (playType){
            case "grow_old":
                //成长默认数值为-2,-4,-6
                List<Integer> growOldValue = getGrowOldValues();
                // The size check bounds the upper end. With the three defaults, positions 1..3
                // read indexes 0..2 (position 2 gives "-4"), while position 4 fails the check and
                // keeps "now".
                if(growOldValue.size() >= position){
                    value = String.valueOf(growOldValue.get(position - 1));
                }
                break;
            case "younger":
                //变年轻默认数值为2,4,6
                List<Integer> youngerValue = getYoungValues();
                if(youngerValue.size() >= position){
                    value = String.valueOf(youngerValue.get(position - 1));
                }
                break;
            case "cartoon_face":
                // Any position that passes the guards above yields "1" for this type.
                value = "1";
                break;
            case "change_gender":
                //转性别默认数值为6,-6
                List<Integer> genderValue = getChangeGenderValues();
                if(genderValue.size() >= position){
                    // Position 0 reads index 0 (the man value, "6" by default). Position 2 reads
                    // index 1 ("-6"). Position 3 exceeds the list size of 2 and keeps "now".
                    value = position == 0 ? String.valueOf(genderValue.get(0)) : String.valueOf(genderValue.get(position - 1));
                }
                break;
            case "photo_age":
                // This type returns an empty string rather than "now".
                value = "";
                break;
            default:
                break;
        }
        return value;
    }

}
