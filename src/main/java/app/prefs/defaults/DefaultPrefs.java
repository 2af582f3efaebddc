package app.prefs.defaults;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.HashMap;
import java.util.Map;

import app.camera.core.preview.crop.CropRatio;
import app.common.util.AppInfoFacade;

/**
 * Shortcuts for values kept in the "_default" preferences file.
 */
public class DefaultPrefs {

    /**
     * Reads and writes here all go through the same "_default" file name and the app-wide context
     * from CameraApp, so every key set by one method is visible to the matching getter.
     */
    public static int getInt(String key, int defValue){
        return CommonSharedPrefs.getInt("_default", AppInfoFacade.getApplication(), key, defValue);
    }

    public static void setBoolean(String key, boolean value){
        CommonSharedPrefs.putBoolean("_default", AppInfoFacade.getApplication(), key, value);
    }

    public static void setInt(String key, int value){
        CommonSharedPrefs.putInt("_default", AppInfoFacade.getApplication(), key, value);
    }

    /**
     * The default is returned only when the key is absent from "_default".
     */
    public static boolean getBoolean(String key, boolean defValue){
        return CommonSharedPrefs.getBoolean("_default", AppInfoFacade.getApplication(), key, defValue);
    }

    public static final DefaultPrefs INSTANCE = new DefaultPrefs();

    /** The camera's crop at start; the camera page keeps it in step with the stored crop. */
    public static CropRatio DEFAULT_CROP = CropRatio.CROP_TYPE_4_3;

    /** The icon rotation for each right-angle device orientation (the icons turn against it). */
    public static final Map<Integer, Integer> ROTATIONS = new HashMap<>();

    static {
        ROTATIONS.put(0, 0);
        ROTATIONS.put(90, -90);
        ROTATIONS.put(180, 180);
        ROTATIONS.put(270, 90);
    }

    /** The ad code reads its switches through one shared instance. */
    public static DefaultPrefs getInstance(Context context) {
        return INSTANCE;
    }

    /** Whether ad events are recorded; off until set. */
    public boolean isEnabled() {
        return getBoolean("ad_events_enabled", false);
    }

    /** Whether the details of ads of this type are reported; off until set. */
    public boolean isAdTypeEnabled(String adType) {
        return getBoolean("ad_events_enabled_" + adType, false);
    }
}
