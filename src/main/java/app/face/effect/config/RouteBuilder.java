/*
 * Translates an effect feature key into the values each later step needs: style key, header image,
 * fusion and serve type, reward identifiers and fusion index. It also keeps the currently chosen
 * effect state and a one-time VIP tip flag. The state lives in public static fields, so every
 * RouteBuilder, INSTANCE included, reads and writes the same values. Each lookup returns a fixed
 * default for a null or unlisted key, so callers never receive null from the string lookups.
 */
package app.face.effect.config;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

public final class RouteBuilder {
    /**
     * These static fields are shared across all instances and are null until the matching setter
     * runs, so the getters can return null before that.
     */
    public static EffectTable effectTable;
    public static FusionBitmapSource fusionParams;
    public static RawItem cartoonActionHelper;
    /**
     * effectType and effectName have setters but no getters in this class. They are read through
     * the public fields.
     */
    public static String effectType;
    public static String effectName;
    public static final RouteBuilder INSTANCE = new RouteBuilder();

    public RouteBuilder() {
    }

    /**
     * 将特征key映射为对应的风格键值
     * @param key key  特征，比如可能是:: cartoon_face
     * @return 风格键值的字符串
     */
    public final String getStyleKey(String key) {
        // The switch matches the mapped name, not the raw key. A null mapping gives "age", the
        // same value as the default branch.
        String mappedKey = StyleNameMapper.mapStyleName(key);
        if (mappedKey == null) {
            return "age";
        }
        String result;
        switch(mappedKey) {
            case "age_set":
                result = "age_set";
                break;
            case "baby_prediction":
                result = "babyborn";
                break;
            // Several keys share one style, so style alone cannot tell them apart. cartoon_face
            // and magic_face both give "cartoon", face_fusion and magic_fusion both give
            // "faceswap", and change_gender and magic_gender both give "gender".
            case "cartoon_face":
                result = "cartoon";
                break;
            case "cartoon_face_two_dimensional":
                result = "two_dimensional";
                break;
            case "cartoon_face_3d":
                result = "cartoon_3d";
                break;
            case "change_gender":
                result = "gender";
                break;
            case "face_fusion":
                result = "faceswap";
                break;
            case "grow_old":
                result = "old";
                break;
            case "multi_face_fusion":
                result = "multi_faceswap";
                break;
            case "old_fusion":
                result = "old_v2";
                break;
            case "old_fusion_v3":
                result = "old_v3";
                break;
            case "photo_age":
                result = "face_score";
                break;
            case "younger":
                result = "young";
                break;
            case "younger_fusion":
                result = "young_v2";
                break;
            case "younger_fusion_v3":
                result = "young_v3";
                break;

            // 魔法特征
            case "magic_3d":
                result = "magic_3d";
                break;
            case "magic_cartoon":
                result = "magic_cartoon";
                break;
            case "magic_ac":
                result = "magic_ac";
                break;
            case "magic_fusion":
                result = "faceswap";
                break;
            case "magic_age":
                result = "all_age";
                break;
            case "magic_face":
                result = "cartoon";
                break;
            case "magic_gender":
                result = "gender";
                break;
            case "magic_face_value":
                result = "face_score";
                break;


            default:
                result = "age";
        }

        return result;
    }

    /**
     * 将key转换成结果头图的资源id，没有对应头图时返回-1
     */
    public final int getHeaderResId(String key ) {
        // Only the three magic keys below have a header image. Every other key, null included,
        // gives -1, so callers must check for -1 before using the value as a drawable id.
        if (key == null) {
            return -1;
        }
        int result;
        switch(key) {
            case "magic_face":
                result = R.drawable.ic_header_result_magic_face;
                break;
            case "magic_gender":
                result = R.drawable.ic_header_result_magic_gender;
                break;
            case "magic_face_value":
                result = R.drawable.ic_header_result_magic_face_value;
                break;

            default:
                result = -1;
        }

        return result;
    }

    /**
     * cartoonActionHelper is written only by mCropSubMenu and read here. Its value stays in place
     * until the next write.
     */
    public final RawItem getCartoonActionHelper() {
        return cartoonActionHelper;
    }

    public final void mCropSubMenu(RawItem param) {
        cartoonActionHelper = param;
    }



    public final void setEffectType(String param) {
        effectType = param;
    }

    public final void setEffectName(String param) {
        effectName = param;
    }

    public final EffectTable getEffectTable() {
        return effectTable;
    }

    public final void setEffectTable(EffectTable param) {
        effectTable = param;
    }

    /**
     * Keys whose effect blends faces (the fusion variants, age_set and baby_prediction) use
     * AgeConfig's fusion type. Everything else, null included, uses its default type. The value is
     * read from AgeConfig on each call rather than cached.
     */
    public final int getFusionType(String key) {
        if (key == null) {
            return AgeConfig.defaultType();
        }
        int result;
        switch(key) {
            case "age_set":
            case "baby_prediction":
            case "face_fusion":
            case "multi_face_fusion":
            case "old_fusion":
            case "old_fusion_v3":
            case "younger_fusion":
            case "younger_fusion_v3":
                result = AgeConfig.fusionType();
                break;
            default:
                result = AgeConfig.defaultType();
        }

        return result;
    }

    /**
     * Each key reads its serve selection from AgeConfig at call time. The plain and v3 variants of
     * old_fusion and younger_fusion share one selection. age_set has no case, so it falls through
     * to the grow-old selection, as null does.
     */
    public final int getAgeType(String key) {
        if (key == null) {
            return AgeConfig.getGrowOldServeSelect();
        }
        int result;
        switch(key) {
            case "baby_prediction":
                result = AgeConfig.getBabyPredictServeSelect();
                break;
            case "cartoon_face":
                result = AgeConfig.getMagicFaceServeSelect();
                break;
            case "change_gender":
                result = AgeConfig.getExchangeGenderServeSelect();
                break;
            case "face_fusion":
                result = AgeConfig.getFaceFusionServeSelect();
                break;
            case "grow_old":
                result = AgeConfig.getGrowOldServeSelect();
                break;
            case "multi_face_fusion":
                result = AgeConfig.getMultiFusionServeSelect();
                break;
            case "old_fusion":
                result = AgeConfig.getFusionOldServeSelect();
                break;
            case "old_fusion_v3":
                result = AgeConfig.getFusionOldServeSelect();
                break;
            case "photo_age":
                result = AgeConfig.getFaceValueServeSelect();
                break;
            case "younger":
                result = AgeConfig.getGrowYoungerServeSelect();
                break;
            case "younger_fusion":
                result = AgeConfig.getFusionYoungerServeSelect();
                break;
            case "younger_fusion_v3":
                result = AgeConfig.getFusionYoungerServeSelect();
                break;
            default:
                result = AgeConfig.getGrowOldServeSelect();
        }

        return result;
    }

    public final FusionBitmapSource getFusionParams() {
        return fusionParams;
    }

    public final void setFusionParams(FusionBitmapSource param) {
        fusionParams = param;
    }


    /**
     * isPro matters only for age_set, which picks one of two identifiers; every other key ignores
     * it. null and unlisted keys give the same identifier as baby_prediction.
     */
    public final String getRewardId(String key, boolean isPro) {
        if (key == null) {
            return "PICKU2_GROW_OLD_Reward_VC8";
        }
        String result;
        switch(key) {
            // Each case ends with its own break inside the if and the else, so age_set never falls
            // through into baby_prediction.
            case "age_set":
                if (isPro) {
                    result = "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                    break;
                } else {
                    result = "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                    break;
                }
            case "baby_prediction":
                result = "PICKU2_GROW_OLD_Reward_VC8";
                break;
            case "cartoon_face":
                result = "PICKU2_CARTOON_FACE_Reward_VC8";
                break;
            case "cartoon_face_3d":
                result = "PICKU2_CARTOON_FACE_Reward_VC8";
                break;
            case "change_gender":
                result = "PICKU2_CHANGE_SEX_Reward_VC8";
                break;
            case "face_fusion":
                result = "PICKU2_FACE_FUSION_RESULTS_Reward_VC24";
                break;
            case "grow_old":
                result = "PICKU2_GROW_OLD_Reward_VC1";
                break;
            case "multi_face_fusion":
                result = "PICKU2_MULTI_FACE_FUSION_RESULTS_Reward_VC42";
                break;
            case "old_fusion":
                result = "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                break;
            case "old_fusion_v3":
                result = "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                break;
            case "photo_age":
                result = "PICKU2_FACE_VALUE_Reward_VC8";
                break;
            case "younger":
                result = "PICKU2_BECOME_YOUNG_Reward_VC8";
                break;
            case "younger_fusion":
                result = "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                break;
            case "younger_fusion_v3":
                result = "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                break;

        // 魔法特征
            case "magic_age":
                result = "PICKU2_MAGIC_AGE_Reward_VC95";
                break;
            case "magic_fusion":
                result = "PICKU2_MAGIC_FUSION_Reward_VC96";
                break;
            case "magic_face":
                result = "PICKU2_MAGIC_FACE_Reward_VC93";
                break;
            case "magic_gender":
                result = "PICKU2_MAGIC_GENDER_Reward_VC96";
                break;
            case "magic_face_value":
                result = "PICKU2_MAGIC_FACE_VALUE_Reward_VC96";
                break;

            default:
                result = "PICKU2_GROW_OLD_Reward_VC8";
        }

        return result;
    }

    /**
     * The key is ignored: every call returns 86.
     */
    public final int getDefaultFusionCode(String key) {
        return 86;
    }

    /**
     * Only the fusion and magic keys have their own index. null and any other key get 75, the same
     * value as face_fusion.
     */
    public final int getFusionIndex(String key) {
        if (key == null) {
            return 75;
        }
        int result;
        switch(key) {
            case "face_fusion":
                result = 75;
                break;
            case "multi_face_fusion":
                result = 89;
                break;

            case "magic_fusion":
                result = 104;
                break;

            case "magic_age":
                result = 103;
                break;
            case "magic_gender":
                result = 106;
                break;
            case "magic_face":
                result = 102;
                break;
            case "magic_face_value":
                result = 105;
                break;

            default:
                result = 75;
        }

        return result;
    }


    /**
     * Every branch, null included, returns 1, so the result never depends on the key.
     */
    public final int checkKeyMatch(String key) {
        if (key == null) {
            return 1;
        }
        int result;
        switch(key) {
            case "age_set":
            case "baby_prediction":
            case "cartoon_face":
            case "change_gender":
            case "face_fusion":
            case "grow_old":
            case "multi_face_fusion":
            case "old_fusion":
            case "old_fusion_v3":
            case "photo_age":
            case "younger":
            case "younger_fusion":
            case "younger_fusion_v3":
                result = 1;
                break;
            default:
                result = 1;
        }

        return result;
    }

    // 保存vip提示
    public final void saveShowVipTips() {
        // Writing false under this file and key makes later calls to shouldShowVipTips return
        // false.
        CommonSharedPrefs.putBoolean("sp_show_vip_tips", AppInfoFacade.getContext(), "key_show_vip_tips",  false);
    }

    public final boolean shouldShowVipTips() {
        // The read falls back to true, so the tip shows until saveShowVipTips has stored a value
        // under the same file and key.
        return CommonSharedPrefs.getBoolean("sp_show_vip_tips", AppInfoFacade.getContext(),  "key_show_vip_tips", true);
    }


    /**
     * Most keys map to a different identifier here than in getRewardId, for example age_set,
     * face_fusion, multi_face_fusion and the old or younger fusion variants. The two tables must
     * be kept in step by hand. Unlike getRewardId, age_set here has a single value with no isPro
     * choice.
     */
    public final String getPickupRewardKey(String key) {
        if (key == null) {
            return "PICKU2_GROW_OLD_Reward_VC8";
        }
        String result;
        switch(key) {
            case "age_set":
                result = "PICKU2_YOUNGER_FUSION_Reward_VC27";
                break;
            case "baby_prediction":
                result = "PICKU2_GROW_OLD_Reward_VC8";
                break;
            case "cartoon_face":
                result = "PICKU2_CARTOON_FACE_Reward_VC8";
                break;
            case "cartoon_face_3d":
                result = "PICKU2_CARTOON_FACE_Reward_VC8";
                break;
            case "change_gender":
                result = "PICKU2_CHANGE_SEX_Reward_VC8";
                break;
            case "face_fusion":
                result = "PICKU2_FACE_FUSION_Reward_VC24";
                break;
            case "grow_old":
                result = "PICKU2_GROW_OLD_Reward_VC1";
                break;
            case "multi_face_fusion":
                result = "PICKU2_MULTI_FACE_FUSION_Reward_VC42";
                break;
            case "old_fusion":
                result = "PICKU2_OLD_FUSION_Reward_VC27";
                break;
            case "old_fusion_v3":
                result = "PICKU2_OLD_FUSION_Reward_VC27";
                break;
            case "photo_age":
                result = "PICKU2_FACE_VALUE_Reward_VC8";
                break;
            case "younger":
                result = "PICKU2_BECOME_YOUNG_Reward_VC8";
                break;
            case "younger_fusion":
                result = "PICKU2_YOUNGER_FUSION_Reward_VC27";
                break;
            case "younger_fusion_v3":
                result = "PICKU2_YOUNGER_FUSION_Reward_VC27";
                break;


            // 魔法特征
            case "magic_age":
                // The magic cases return the same identifiers as in getRewardId, so a change to
                // one table needs the same change in the other.
                result = "PICKU2_MAGIC_AGE_Reward_VC95";
                break;
            case "magic_fusion":
                result = "PICKU2_MAGIC_FUSION_Reward_VC96";
                break;
            case "magic_face":
                result = "PICKU2_MAGIC_FACE_Reward_VC93";
                break;
            case "magic_gender":
                result = "PICKU2_MAGIC_GENDER_Reward_VC96";
                break;
            case "magic_face_value":
                result = "PICKU2_MAGIC_FACE_VALUE_Reward_VC96";
                break;

            default:
                result = "PICKU2_GROW_OLD_Reward_VC8";
        }

        return result;
    }

}
