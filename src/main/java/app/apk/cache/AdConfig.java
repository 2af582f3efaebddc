/*
 * Installs an already downloaded APK for an AppInfo: the file is located through ApkFileUtil, and
 * a guide dialog may be shown instead; otherwise the package installer is started and a toast
 * shown. The two-argument overload always requests the guide check.
 */
package app.apk.cache;

import android.content.Context;

import java.io.File;

import app.cache4.model.AppInfo;
import app.device.util.PackageUtils;
import app.store.toast.ToastHelper;
import app.guide2.GuideDialogUtils;

public class AdConfig {
    /**
     * 安装已下载的APK,文件存在时才安装
     */
    public static boolean install(Context context, AppInfo adInfo, boolean needCheck) {
        File apkFile = ApkFileUtil.getApkFile(context, adInfo);

        // With no cached file nothing is shown and false is returned, so a download must have
        // finished first.
        if ((null != apkFile) && apkFile.exists()) {
            if (needCheck && GuideDialogUtils.shouldShowGuide(context)) {
                //等待手动安装
                GuideDialogUtils.showGuide(context, adInfo);
                // Here false means the install was handed to the guide, not that the file is
                // missing.
                return false;
            }
            PackageUtils.installApk(context, apkFile);
            ToastHelper.showToast(context.getApplicationContext(), adInfo);
            return true;
        }
        return false;
    }

    public static boolean install(Context context, AppInfo adInfo) {
        return AdConfig.install(context, adInfo, true);
    }
}
