/*
 * Joins a stored offer with the installed package's version and answers questions about it. The
 * constructor copies the offer's values once. The type getters compare one delivery kind by
 * equality, and the flag getters test single bits. getSourceCode and getStatus ask the package
 * manager afresh on each call.
 */
package app.cache4.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.cache.download.DownloadInfo;

/**
 * One offered update of a package: the stored download entry joined with the installed package
 * (null when not installed).
 */
public class AppInfo {
    /**
     * Each offer holds exactly one type, since the getters below compare type by equality rather
     * than testing bits.
     */
    public static final int TYPE_DIRECT = 0;
    public static final int TYPE_GOOGLE_PLAY = 1;
    public static final int TYPE_WEB_VIEW = 2;
    public static final int TYPE_DOWNLOADABLE = 3;
    public static final int TYPE_APK = 4;
    public static final int TYPE_LOCAL = 5;

    /**
     * Powers of two, so they combine in one int: flags 10 is FLAG_FORCED plus FLAG_READY, which
     * makes isForced and isReady true and isCritical and isPatch false.
     */
    public static final int FLAG_CRITICAL = 1;
    public static final int FLAG_FORCED = 2;
    public static final int FLAG_PATCH = 4;
    public static final int FLAG_READY = 8;

    public final String packageName;
    public final String downloadUrl;
    public final String key;
    public final String titleText;
    public final String message;
    public final String positiveText;
    public final String customLabel;
    public final String version;
    public final String channel;
    public final String patchTag;
    public final String fileSize;
    public final String iconUrl;
    public final String pictureUrl;
    public final String cookie;
    public final String extra;
    public final String mimeType;
    public final long timestamp;
    public final int versionCode;
    public final int type;
    public final int flags;
    public final int installedVersionCode;
    public long shownTime;

    /**
     * Values are taken crosswise from DownloadInfo fields of other names, such as versionCode from
     * its flags, type from networkType and flags from status, so both sides must change together.
     */
    public AppInfo(DownloadInfo downloadInfo, PackageInfo packageInfo) {
        this.packageName = downloadInfo.packageName;
        this.downloadUrl = downloadInfo.url;
        this.key = downloadInfo.fileName;
        this.titleText = downloadInfo.headers;
        this.message = downloadInfo.content;
        this.positiveText = downloadInfo.referer;
        this.customLabel = downloadInfo.description;
        this.version = downloadInfo.message;
        this.channel = downloadInfo.category;
        this.patchTag = downloadInfo.tag;
        this.fileSize = downloadInfo.path;
        this.iconUrl = downloadInfo.mediaType;
        this.pictureUrl = downloadInfo.destination;
        this.cookie = downloadInfo.cookie;
        this.extra = downloadInfo.extra;
        this.mimeType = downloadInfo.mimeType;
        this.timestamp = downloadInfo.timestamp;
        this.versionCode = downloadInfo.flags;
        this.type = downloadInfo.networkType;
        this.flags = downloadInfo.status;
        // -1 marks a package that is not installed.
        this.installedVersionCode = packageInfo == null ? -1 : packageInfo.versionCode;
    }

    public boolean isDirect() {
        return type == TYPE_DIRECT;
    }

    public boolean isGooglePlay() {
        return type == TYPE_GOOGLE_PLAY;
    }

    public boolean isWebView() {
        return type == TYPE_WEB_VIEW;
    }

    public boolean isDownloadable() {
        return type == TYPE_DOWNLOADABLE;
    }

    public boolean isApk() {
        return type == TYPE_APK;
    }

    public boolean isLocal() {
        return type == TYPE_LOCAL;
    }

    public boolean isCritical() {
        return (flags & FLAG_CRITICAL) != 0;
    }

    public boolean isForced() {
        return (flags & FLAG_FORCED) != 0;
    }

    public boolean isPatch() {
        return (flags & FLAG_PATCH) != 0;
    }

    public boolean isReady() {
        return (flags & FLAG_READY) != 0;
    }

    /** The offered version is newer than the installed one. */
    public boolean isAvailable() {
        // With -1 for a missing package, any offered version of 0 or more counts as newer;
        // versionCode 12 against installed 10 gives true, and against installed 12 gives false.
        return versionCode > installedVersionCode;
    }

    /** The offered version (or a newer one) is installed. */
    public boolean isInstalled() {
        // The -1 test keeps an absent package from counting as installed when versionCode is also
        // -1.
        return installedVersionCode != -1 && installedVersionCode >= versionCode;
    }

    public boolean isValid() {
        // A versionCode of -1 marks an offer with no version.
        return versionCode != -1 && !TextUtils.isEmpty(downloadUrl);
    }

    public boolean needsIcon() {
        return !TextUtils.isEmpty(iconUrl);
    }

    public void markShown() {
        shownTime = System.currentTimeMillis();
    }

    /** The store address of the package. */
    public String getTitle() {
        return "market://details?id=" + packageName;
    }

    /** 1 when this app was installed from the Play Store, else 0. */
    public int getSourceCode(Context context) {
        // Any failure of the lookup, not only an unknown package, yields 0.
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return "com.android.vending".equals(installer) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 0 not installed, 1 an older version installed, 2 the offered version (or newer) installed. */
    public int getStatus(Context context) {
        try {
            // Reads the live package state, so the result can differ from installedVersionCode
            // when the package changed after this object was built; offered 12 with 11 installed
            // gives 1, and with 12 or 13 installed gives 2.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode < versionCode ? 1 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
