package app.device.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Whether a package is installed, and its version, as PackageManager tells. */
public final class PackageStatusCache {

    private PackageStatusCache() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return PackageUtils.getPackageInfo2(context, packageName) != null;
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** 0 when the package is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = PackageUtils.getPackageInfo2(context, packageName);
        return info == null ? 0 : info.versionCode;
    }
}
