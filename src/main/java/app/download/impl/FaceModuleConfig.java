/*
 * Ad plugin entry that reports the host's name, builds a DownloadHelper as its download manager
 * and gives no native listener. It turns itself on or off through a static flag that isEnabled
 * reads.
 */
package app.download.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import app.cache4.UpdateListener;
import app.cache.download.BaseDownloadManager;
import app.config5.BaseHostConfig;

import app.ads.AdPlugin;

public class FaceModuleConfig extends AdPlugin {
    /**
     * Process-wide switch that starts false, so the plugin reports itself disabled until some code
     * sets it.
     */
    public static boolean enabled;

    @Override
    public String getPluginName() {
        return BaseHostConfig.getName();
    }

    @Override
    public UpdateListener createNative() {
        return null;
    }

    @Override
    public BaseDownloadManager createDownloadManager() {
        return new DownloadHelper();
    }

    @Override
    public Drawable getIcon(Context cxt) {
        return ContextCompat.getDrawable(cxt, R.drawable.a8f);
    }

    @Override
    public int getWeight() {
        return R.mipmap.c;
    }

    @Override
    public boolean isEnabled(Context context) {
        return enabled;
    }
}
