package app.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.Nullable;

public class PackageInfoUtil {
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the first 16 bytes of the app's first signing signature, or null.
     */
    public static byte[] getSignatureBytes(Context context) {
        try {
            byte[] bytes = new byte[16];

            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

            if (signatures != null) {
                System.arraycopy(signatures[0].toByteArray(), 0, bytes, 0, 16);
                return bytes;
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        }

        return null;
    }

    public static String getAppName(Context context) {
        PackageInfo pkgInfo = getPackageInfo(context);
        if (pkgInfo == null || pkgInfo.applicationInfo == null || pkgInfo.applicationInfo.labelRes == 0) {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        int res = pkgInfo.applicationInfo.labelRes;
        Resources res_ = context.getResources();
        return res_.getString(res);
    }

    public static long getFirstInstallTime(Context context) {
        long firstInstallTime = 0L;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            firstInstallTime = packageInfo.firstInstallTime;
        }

        return firstInstallTime;
    }

    public static boolean isNeverUpdated(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    @Nullable
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
        }
        return packageInfo;
    }
}
