package app.guide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import app.ui.page.camera.storage.StorageUtils;
import app.common.util.AppInfoFacade;

/** Downloads of materials: whether they run, whether any are cached, and the network kind. */
public final class DownloadConfig {

    public static final DownloadConfig INSTANCE = new DownloadConfig();
    public static final DownloadConfig config = INSTANCE;

    private DownloadConfig() {
    }

    private static File storeRoot() {
        return new File(StorageUtils.getStoreDownRoot(AppInfoFacade.getContext()));
    }

    public boolean isEnabled() {
        return AppInfoFacade.isEnabled();
    }

    /** Whether downloaded materials lie in the store folder. */
    public boolean isCached() {
        String[] names = storeRoot().list();
        return names != null && names.length > 0;
    }

    public boolean isReady() {
        return isCached();
    }

    public boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) AppInfoFacade.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isDownloaded(String id) {
        return id != null && new File(storeRoot(), id).exists();
    }

    public static boolean isDownloaded(long id) {
        return isDownloaded(String.valueOf(id));
    }
}
