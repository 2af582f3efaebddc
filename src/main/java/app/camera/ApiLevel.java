package app.camera;

import android.os.Build;

/** Platform-level switches, each read from the running SDK level. */
public final class ApiLevel {
    /** Activity.isDestroyed exists from API 17. */
    public static final boolean minDestroyedApi = Build.VERSION.SDK_INT >= 17;
    /** MediaScannerConnection scans from API 16. */
    public static final boolean supported = Build.VERSION.SDK_INT >= 16;
    public static final boolean isAtLeastJellyBean = Build.VERSION.SDK_INT >= 16;
    /** file:// URIs may not leave the app from API 24, so shared files go through the FileProvider. */
    public static final boolean useFileProvider = Build.VERSION.SDK_INT >= 24;
    /** Content URIs for documents from API 19. */
    public static final boolean useMediaDocument = Build.VERSION.SDK_INT >= 19;
    /** StorageManager volume lists from API 24. */
    public static final boolean volumeScanSupported = Build.VERSION.SDK_INT >= 24;
    /** Camera.AutoFocusMoveCallback exists from API 16. */
    public static final boolean supportsAutoFocusMove = Build.VERSION.SDK_INT >= 16;
    /** The preview may be restarted inside the picture callback from API 14. */
    public static final boolean fastPreviewRestart = Build.VERSION.SDK_INT >= 14;

    private ApiLevel() {
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
