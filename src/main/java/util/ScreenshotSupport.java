package util;

import android.os.Build;

/**
 * What the device's own screenshot handling is like: the folder name its ROM gives screenshots and
 * whether the system shows a preview of a new screenshot itself.
 */
public final class ScreenshotSupport {

    /** ROMs whose gallery also files screenshots under "截屏" or "screenshot". */
    public static boolean isScreenshotSupported() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("huawei") || maker.contains("honor");
    }

    /** Android 11 and later show their own preview of a screenshot just taken. */
    public static boolean hasSystemScreenshotPreview() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Older MIUI builds float their own screenshot preview as well. */
    public static boolean isScreenshotSupportedLegacy() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("xiaomi");
    }
}
