package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import app.camera.core.StringDecoder;
import app.cache4.UpdateUiListener;
import app.cache4.ImageLoader;
import app.cache.download.BaseDownloadManager;
import app.cache4.UpdateListener;
import app.cache4.model.AppInfo;
import app.launch.GuideHolder;

/**
 * Base class for ad plugins.
 * Each ad plugin module extends this class.
 */
public abstract class AdPlugin {
    public BaseDownloadManager downloadManager;
    public ImageLoader imageLoader;
    public GuideHolder guide = new GuideHolder();

    public abstract String getPluginName();

    public abstract int getWeight();

    public boolean isSupported(Context context) {
        return true;
    }

    public abstract BaseDownloadManager createDownloadManager();

    public <T> T newInstance(String className) {
        try {
            Constructor<?> c = Class.forName(className).getDeclaredConstructor();
            c.setAccessible(true);
            return (T) c.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public Class<AdPlugin> getType() {
        return AdPlugin.class;
    }

    public boolean isLocked(Context badge) {
        return false;
    }

    public boolean shouldShowDialog(Context dialogInfo, @Nullable AppInfo activity) {
        return false;
    }

    public long getRefreshInterval() {
        return TimeUnit.HOURS.toMillis(1);
    }

    public boolean isLoaded(Context notBlock) {
        return false;
    }

    public Drawable getIcon(Context context) {
        return null;
    }

    public long getExpireInterval() {
        return TimeUnit.HOURS.toMillis(48);
    }

    public boolean isAllowedFor(Context context, String packageName) {
        return false;
    }

    public UpdateUiListener createUpdateUiListener(Context context, AppInfo appInfo) {
        return null;
    }

    public UpdateUiListener createActivityUpdateUiListener(Activity context, AppInfo appInfo) {
        return null;
    }

    public UpdateListener createNative() {
        return null;
    }

    public boolean canUpdate(Context dialogInfo, AppInfo appInfo) {
        return false;
    }

    public boolean canInstall(Context context, AppInfo appInfo) {
        return false;
    }

    public boolean isUpdateSilent(Context context, AppInfo appInfo) {
        return false;
    }


    public boolean isValidFor(Context dialogInfo, AppInfo pendingApp) {
        return true;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (this) {
                if (imageLoader == null) {
                    // Resolved reflectively; any failure falls back to the default loader.
                    ImageLoader newImageLoader;
                    try {
                        String s = StringDecoder.decode("");
                        Class<?> c = Class.forName(s);
                        Method method = c.getDeclaredMethod(StringDecoder.decode(""));
                        newImageLoader = (ImageLoader) method.invoke(null);
                    } catch (Exception e) {
                        newImageLoader = new app.apk.cache.ImageLoader();
                    }

                    imageLoader = newImageLoader;
                }
            }
        }
        return imageLoader;
    }

    public BaseDownloadManager getDownloadManager() {
        if (downloadManager == null) {
            synchronized (this) {
                if (downloadManager == null) {
                    downloadManager = createDownloadManager();
                    if (downloadManager == null) {
                        String s = StringDecoder.decode("");
                        downloadManager = newInstance(s);
                    }
                }
            }
        }
        return downloadManager;
    }

    public GuideHolder getGuide() {
        return guide;
    }

    /** Whether an update is downloaded and installed in the app, with its progress in the dialog. */
    public boolean isEnabled(Context context) {
        return false;
    }

    public boolean isManualCheckBlocked(Context context) {
        return false;
    }

    public boolean isNoUpdateBlocked(Context context, AppInfo appInfo) {
        return false;
    }

    public boolean isUpdateBlocked(Context context, AppInfo appInfo) {
        return false;
    }

    public boolean isDownloadBlocked(Context context, AppInfo appInfo) {
        return false;
    }

    public int getPriority() {
        return 4;
    }

    public boolean isTestMode() {
        return false;
    }

    public long getRetryInterval() {
        return TimeUnit.MINUTES.toMillis(15);
    }
}
