package app.device.util;

import android.app.ActivityManager;
import android.content.Context;

import app.common.util.AppInfoFacade;

/** Checks of the device that the app's features depend on. */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    /** The device id that CachedIdHolder keeps. */
    public static String loadValue() {
        return AppInfoFacade.getDeviceId();
    }

    /** The play features (AI face effects) are left out on low-memory devices. */
    public static boolean shouldFilterPlay() {
        ActivityManager am = (ActivityManager) AppInfoFacade.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** A model that the cloud setting "oaid_known_devices" (models, comma-separated) lists. */
    public static boolean isKnownDevice() {
        String models = app.settings2.SettingsFacade.getString("oaid_known_devices", "");
        return java.util.Arrays.asList(models.split(",")).contains(android.os.Build.MODEL);
    }
}
