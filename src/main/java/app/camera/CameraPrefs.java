/*
 * Stores the camera screen's settings in one private SharedPreferences file named "cameraPref",
 * held by a singleton. Callers must go through getInstance, because preferences stays null until
 * that call and every accessor dereferences it. Reads and writes run under lock and commit with
 * apply, so the in-memory value changes at once while the disk write happens asynchronously. Some
 * setters read the old value first and report real changes to Analytics. The *ToKey helpers turn
 * stored ints and CropRatio values into the labels used in those reports.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.core.Analytics;
import app.camera.core.preview.crop.CropRatio;
import app.common.util.AppInfoFacade;
import app.config.CameraSettingsConfig;

public class CameraPrefs {

    /**
     * The monitor every accessor uses; getInstance locks INSTANCE instead, and only for the first
     * load.
     */
    public final Object lock = new Object();
    public volatile SharedPreferences preferences;
    public static final CameraPrefs INSTANCE = new CameraPrefs();

    /**
     * Double-checked lazy init of preferences; the field is volatile, so callers reading it
     * without the monitor see a fully published reference.
     */
    public static CameraPrefs getInstance() {
        if (INSTANCE.preferences != null) return INSTANCE;
        synchronized (INSTANCE) {
            if (INSTANCE.preferences == null) {
                INSTANCE.preferences = AppInfoFacade.getContext().getSharedPreferences("cameraPref", Context.MODE_PRIVATE);
            }
        }
        return INSTANCE;
    }

    /**
     * Maps stored flash ints to analytics labels: 0 "auto", 1 "off", 2 "on", 3 "torch". Any other
     * value gives null, which is passed to the log as it is.
     */
    public final String flashModeToKey(int i) {
        if (i == 0) {
            return "auto";
        }
        if (i == 1) {
            return "off";
        }
        if (i == 2) {
            return "on";
        }
        if (i != 3) {
            return null;
        }
        return "torch";
    }

    /**
     * 0 "high", 1 "standard", 2 "low"; anything else gives null.
     */
    public final String pictureQualityToKey(int i) {
        if (i == 0) {
            return "high";
        } else if (i == 1) {
            return "standard";
        } else {
            return i != 2 ? null : "low";
        }
    }

    /**
     * The label lists the sides in the opposite order to the enum name. Any CropRatio constant not
     * listed, and null, gives null.
     */
    public final String cropModeToKey(CropRatio cropRatioType) {
        if (cropRatioType == null) return null;
        switch (cropRatioType) {
            case CROP_TYPE_16_9:
                return "camera_mode_9_16";
            case CROP_TYPE_4_3:
                return "camera_mode_3_4";
            case CROP_TYPE_1_1:
                return "camera_mode_1_1";
        }
        return null;
    }


    /**
     * Shared by several boolean setters, so they all write under the same lock.
     */
    public void putBoolean(String str, boolean z) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(str, z);
            edit.apply();
        }
    }

    /**
     * Keys that were never written read as false.
     */
    public boolean getFlag(String str) {
        boolean z = false;
        synchronized (lock) {
            z = preferences.getBoolean(str, false);
        }
        return z;
    }

    /**
     * Defaults to true, so it reports true until setFirstClickSetting(false) is stored.
     */
    public boolean isFirstClickSetting() {
        boolean z = true;
        synchronized (lock) {
            z = preferences.getBoolean("first_click_setting", true);
        }
        return z;
    }

    public void setFirstClickSetting(boolean z) {
        putBoolean("first_click_setting", z);
    }

    public boolean isCameraEnabled() {
        synchronized (lock) {
            return preferences.getBoolean("CameraEnabled", true);
        }
    }

    public void setCameraEnabled(boolean z) {
        putBoolean("CameraEnabled", z);
    }

    public boolean isPersonalized() {
        synchronized (lock) {
            return preferences.getBoolean("Personalized", true);
        }
    }

    public void setPersonalized(boolean z) {
        putBoolean("Personalized", z);
    }

    /**
     * Granting the permission turns saving to the SD card on, and revoking it turns that off; both
     * use the SaveInSDCard key.
     */
    public void setStoragePermissionGranted(boolean z) {
        setSaveInSdcard(z);
    }

    public boolean isCameraSdcardGuide() {
        boolean z = true;
        synchronized (lock) {
            z = preferences.getBoolean("CameraSdcardGuide", true);
        }
        return z;
    }

    public void setCameraSdcardGuide(boolean z) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("CameraSdcardGuide", z);
            edit.apply();
        }
    }

    public boolean isWallpaperEnabled() {
        boolean z = true;
        synchronized (lock) {
            z = preferences.getBoolean("WallpaperEnabled", true);
        }
        return z;
    }

    public void setWallpaperEnabled(boolean z) {
        synchronized (lock) {
            this.preferences.edit().putBoolean("WallpaperEnabled", z).apply();
        }
    }

    public boolean isScreenshotsEnabled() {
        // The default is read outside the lock and only matters until a value is stored.
        boolean isDefaultEnable = CameraSettingsConfig.isScreenshotDefault();

        synchronized (lock) {
            return preferences.getBoolean("ScreenshotsEnabled", isDefaultEnable);
        }
    }

    public void setScreenshotsEnabled(boolean z) {
        synchronized (lock) {
            this.preferences.edit().putBoolean("ScreenshotsEnabled", z).apply();
        }
    }

    public String getBaseUri() {
        String str = "";
        synchronized (lock) {
            str = preferences.getString("BaseUri", str);
        }
        return str;
    }

    public void setBaseUri(String str) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("BaseUri", str);
            edit.apply();
        }
    }

    public boolean isWaterMarkEnabled() {
        boolean z = true;
        synchronized (lock) {
            z = preferences.getBoolean("WaterMarkEnable", true);
        }
        return z;
    }

    public void setWaterMarkEnabled(boolean z) {
        // The old value is read before the lock is taken, and the toggle is logged only when z
        // differs from it.
        boolean isWaterMarkEnabled = isWaterMarkEnabled();
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("WaterMarkEnable", z);
            edit.apply();
        }
        if (isWaterMarkEnabled != z) {
            Analytics.logBooleanChange("auto_add_watermark", isWaterMarkEnabled, z);
        }
    }

    /**
     * -1 means no quality has ever been stored.
     */
    public int getCameraPictureQuality() {
        int i = -1;
        synchronized (lock) {
            i = preferences.getInt("CameraPictureQuality", i);
        }
        return i;
    }

    public void setCameraPictureQuality(int pictureQuality) {
        int cameraPictureQuality = getCameraPictureQuality();
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("CameraPictureQuality", pictureQuality);
            edit.apply();
        }

        // Skips the first-ever write and unchanged writes. For example, going from stored 0 to 2
        // logs "high" → "low".
        if (cameraPictureQuality == -1 || cameraPictureQuality == pictureQuality) return;
        Analytics.logChange("photo_quality", pictureQualityToKey(cameraPictureQuality), pictureQualityToKey(pictureQuality));
    }

    public boolean isSaveInSdcard() {
        boolean z = false;
        synchronized (lock) {
            z = preferences.getBoolean("SaveInSDCard", false);
        }
        return z;
    }

    public void setSaveInSdcard(boolean z) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("SaveInSDCard", z);
            edit.apply();
        }
    }

    public boolean isAutoMirror() {
        boolean z = true;
        synchronized (lock) {
            z = preferences.getBoolean("AutoMirror", true);
        }
        return z;
    }

    public void setAutoMirror(boolean z) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("AutoMirror", z);
            edit.apply();
        }
    }

    public void setBeautyBackCamera(boolean z) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("BeautyBackCamera", z);
            edit.apply();
        }
    }

    public void setBeautyFrontCamera(boolean z) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("BeautyFrontCamera", z);
            edit.apply();
        }
    }

    public boolean isTutFilter() {
        boolean z = true;
        synchronized (lock) {
            z = preferences.getBoolean("TutFilter", true);
        }
        return z;
    }

    public void setTutFilter(boolean z) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("TutFilter", z);
            edit.apply();
        }
    }

    /**
     * Both config gates return false before the preference is read. When the read happens, the
     * default passed is always true, so a missing key counts as enabled.
     */
    public boolean isResidentNotificationEnabled() {
        if (CameraSettingsConfig.isAdBlocked()) return false;
        boolean isResidentEnable = CameraSettingsConfig.isResidentEnabled();
        if (!isResidentEnable) return false;

        synchronized (lock) {
            return preferences.getBoolean("residentNotificationEnabled", isResidentEnable);
        }
    }

    public void setResidentNotificationEnabled(boolean z) {
        synchronized (lock) {
            this.preferences.edit().putBoolean("residentNotificationEnabled", z).apply();
        }
    }

    /**
     * Defaults to 1, which flashModeToKey labels "off".
     */
    public int getLastFlashMode() {
        int i = 1;
        synchronized (lock) {
            i = preferences.getInt("LastFlashMode", i);
        }
        return i;
    }

    /**
     * Defaults to 0, which flashModeToKey labels "auto".
     */
    public int getFlashMode() {
        int i = 0;
        synchronized (lock) {
            i = preferences.getInt("FlashMode", i);
        }
        return i;
    }

    public void setFlashMode(int i) {
        int flashMode = getFlashMode();
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("FlashMode", i);
            edit.apply();
        }
        // Unlike the other logging setters, this one logs on every call, even when the mode is
        // unchanged.
        Analytics.logChange("flash_mode", flashModeToKey(flashMode), flashModeToKey(i));
    }

    public boolean isFrontCamera() {
        boolean z = true;
        synchronized (lock) {
            z = preferences.getBoolean("FrontCamera", true);
        }
        return z;
    }

    /**
     * isFrontCamera takes lock again while it is already held here; Java monitors are reentrant,
     * so this nesting does not block.
     */
    public void setFrontCamera(boolean z) {
        int frontCamera;
        synchronized (lock) {
            // The read happens inside the lock; the change is logged only when z differs from the
            // current value.
            frontCamera = isFrontCamera() ? 1 : 0;
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean("FrontCamera", z);
            edit.apply();
        }
        if (frontCamera != (z ? 1 : 0)) {
            Analytics.logIntChange("camera_facing", frontCamera, z ? 1 : 0);
        }
    }

    public int getCurrentMode() {
        int i = 0;
        synchronized (lock) {
            i = preferences.getInt("CurrentMode", i);
        }
        return i;
    }

    /**
     * Only ever writes true; nothing in this class sets the flag back.
     */
    public void markRecentToolTip() {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("RecentToolTip", true);
            edit.apply();
        }
    }

    public int getCameraCaptureDelaySound() {
        int i = 0;
        synchronized (lock) {
            i = preferences.getInt("CameraCaptureDelaySound", i);
        }
        return i;
    }

    public void setCaptureDelaySound(int i) {
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("CameraCaptureDelaySound", i);
            edit.apply();
        }
    }

    /**
     * Reads back the string that setCropSetting wrote from CropRatio.toString, so both methods
     * must keep the same format for CropRatio.parse.
     */
    public CropRatio getCropSetting() {
        synchronized (lock) {
            final String temp = preferences.getString("CropSetting", "");
            return CropRatio.parse(temp);
        }
    }

    public void setCropSetting(CropRatio setting) {
        CropRatio cropSetting = getCropSetting();
        synchronized (lock) {
            SharedPreferences.Editor edit = preferences.edit();
            // Null is stored as "", the same default the getter falls back to.
            String temp = (setting == null ? "" : setting.toString());
            edit.putString("CropSetting", temp);
            edit.apply();
        }
        // CropRatio is compared by identity, as enum values are. No log is written when either
        // side is null or nothing changed.
        if (cropSetting == null || setting == null || cropSetting == setting) return;

        Analytics.logChange("camera_mode", cropModeToKey(cropSetting), cropModeToKey(setting));
    }

    public int getTimer() {
        synchronized (lock) {
            return preferences.getInt("Timer", 0);
        }
    }

    public void setTimer(int i) {
        synchronized (lock) {
            preferences.edit().putInt("Timer", i).apply();
        }
    }

    public int getRecordState() {
        synchronized (lock) {
            return preferences.getInt("RecordState", 0);
        }
    }

    public void setRecordState(int i) {
        synchronized (lock) {
            preferences.edit().putInt("RecordState", i).apply();
        }
    }

    public void setFlag(boolean z) {
        putBoolean("CameraFlag", z);
    }

    /** Whether the grid guide shows on the front camera. */
    public void setActiveGuideVisible(boolean z) {
        putBoolean("FrontGuideVisible", z);
    }

    /** Whether the grid guide shows on the back camera. */
    public void setGuideVisible(boolean z) {
        putBoolean("BackGuideVisible", z);
    }

    /**
     * Only ever writes true; nothing in this class clears AlbumHidden.
     */
    public void hideAlbum() {
        putBoolean("AlbumHidden", true);
    }
}
