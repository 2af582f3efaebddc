package app.cache4.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import app.cache.download.DownloadInfo;
import app.cache.download.PrefEntryStore;

/** The stored offer of a package joined with what is installed of it. */
public class PackageLoader {
    /** Null when no offer is stored for the package. */
    public static Pair<AppInfo, DownloadInfo> load(Context context, String packageName) {
        DownloadInfo info = PrefEntryStore.getAppInfo(context, packageName);
        if (info.flags == -1) {
            return null;
        }
        PackageInfo installed;
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        return new Pair<>(new AppInfo(info, installed), info);
    }
}
