package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;
import java.security.MessageDigest;

import app.ui.page.camera.storage.StorageUtils;

/** Facts about installed packages and apk files, read from PackageManager. */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo2(context, packageName) != null;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo2(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo2(context, context.getPackageName());
        return info == null ? 0L : info.firstInstallTime;
    }

    public static long getInstallTime(Context context) {
        return getFirstInstallTime(context);
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = getPackageInfo2(context, context.getPackageName());
        return info == null ? 0L : info.lastUpdateTime;
    }

    /** When the package was installed. */
    public static long getPackageTime(Context context, String packageName) {
        PackageInfo info = getPackageInfo2(context, packageName);
        return info == null ? 0L : info.firstInstallTime;
    }

    /** When the package was last installed or updated. */
    public static long lastCheckTime(Context context, String packageName) {
        PackageInfo info = getPackageInfo2(context, packageName);
        return info == null ? 0L : info.lastUpdateTime;
    }

    public static String getInstaller(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getPackageNameFromApk(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    /** Opens the system installer for the apk. */
    public static void installApk(Context context, File apkFile) {
        Uri uri = StorageUtils.getFileUri(context, apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Hex of the MD5 of the signatures, in order; "" for none. */
    public static String signatureToString(Signature[] signatures) {
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (Signature signature : signatures) {
                md.update(signature.toByteArray());
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSignatureDigest(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return signatureToString(info.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
