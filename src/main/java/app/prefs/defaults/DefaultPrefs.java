package app.prefs.defaults;

import com.filter.camera.common.pref.CommonSharedPrefs;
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

}
