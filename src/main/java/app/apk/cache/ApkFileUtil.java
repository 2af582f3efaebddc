/*
 * Works with the cached APK of an AppInfo. Its file is found through DownloadController by
 * download URL, and its package name, version code and signature are read from the archive through
 * PackageManager or PackageUtils. isApkReady first asks the download manager for the live status
 * of the download id stored in prefs under the package's key, then has DownloadController verify
 * the file.
 */
package app.apk.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import java.io.File;

import app.cache.download.DownloadController;
import app.cache.download.BaseDownloadManager;
import app.cache.download.PrefEntryStore;
import app.cache4.model.AppInfo;
import app.device.util.PackageUtils;
import app.launch.tracking.UpdateReceiver;
import app.prefs.PrefsClient;

public class ApkFileUtil {

    /**
     * 获取缓存的apk文件
     */
    public static File getApkFile(Context context, String downloadUrl) {
        return DownloadController.getInstance(context).getDownloadFile(downloadUrl);
    }

    public static String getApkPackageName(Context context, String apkFilePath) {
        return PackageUtils.getPackageNameFromApk(context, apkFilePath);
    }

    /**
     * 判断apk文件是否已下载完成并校验通过,正在下载时返回false
     */
    public static boolean isApkReady(Context context, AppInfo adInfo) {
        BaseDownloadManager downloadManager = UpdateReceiver.getInstance().getAdPlugin()
                .getDownloadManager();

        // If a download id was saved (anything but the -1 default) and that download is still
        // running, the method returns false without looking at the file.
        if (downloadManager != null) {
            long downloadId = PrefsClient.getLong(context, PrefEntryStore.getKey(adInfo.packageName), "id", -1L);

            if (downloadId >= 0 && downloadManager.isDownloading(downloadManager
                    .queryDownloadStatus(context, downloadId))) {
                return false;
            }
        }

        DownloadController downloadController = DownloadController.getInstance(context);

        File apkFile = ApkFileUtil.getApkFile(context, adInfo);

        // Reached when no download is in progress or there is no download manager. Readiness then
        // rests only on DownloadController's check of the file against the package name.
        return downloadController.verifyDownloadedFile(adInfo.packageName, apkFile, false);
    }

    /**
     * 获取apk的版本号
     *
     * @return 返回-1说明包无效
     */
    public static int getApkVersionCode(Context context, String filePath) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        if (packageInfo == null) return -1;
        return packageInfo.versionCode;
    }

    @Nullable
    public static File getApkFile(Context context, AppInfo adInfo) {
        return getApkFile(context, adInfo.downloadUrl);
    }

    /**
     * 获取apk的签名
     */
    public static String getApkSignature(Context context, String apkFilePath) {
        PackageInfo packageInfo = null;
        try {
            // Any exception from parsing is swallowed, so a broken archive yields a null
            // signature, just as a null PackageInfo does, instead of throwing.
            packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager
                    .GET_SIGNATURES);
        } catch (Exception e) {
        }
        if (null == packageInfo) return null;
        return PackageUtils.signatureToString(packageInfo.signatures);
    }

    /**
     * 删除apk文件
     */
    public static void deleteApk(Context context, AppInfo adInfo) {
        File apkFile = getApkFile(context, adInfo);
        // A null file is skipped, and the boolean result of delete is not passed back to the
        // caller.
        if (null != apkFile) apkFile.delete();
    }

}
