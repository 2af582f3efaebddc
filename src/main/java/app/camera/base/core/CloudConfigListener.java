package app.camera.base.core;

import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import java.util.Map;

import app.model3.JuheConfig;
import app.model3.VipManager;
import app.camera.LockScreenManager;
import app.camera.RecommendManager;
import app.ads.view.AdViewPicker;
import app.photo.notify.rule.NewPhotoNotifier;
import app.config5.CameraShareConfig;
import app.card.widget.ConfigLoader;
import app.camera.page.FaceValueConfig;
import oaid.provider.BooleanCallback;
import adapter.loader.AppContext;
import app.common.util.AppInfoFacade;
import app.settings2.SettingsFacade;

public class CloudConfigListener implements SettingsFacade.FileUpdateListener, SettingsFacade.ValueChangeListener, BooleanCallback {

    @Override
    public void onConfigChanged(String categoryKey, Map<String, String> changedValues) {
        // A null or empty change map does nothing.
        if (changedValues != null && !changedValues.isEmpty()) {
            for (Map.Entry<String, String> entry : changedValues.entrySet()) {
                try {
                    // Only acts in debug mode, for the "main" category, on the one matching key;
                    // every other entry is skipped.
                    if (!AppInfoFacade.isDebugMode()
                            || !categoryKey.equalsIgnoreCase("main") || TextUtils.isEmpty(entry.getKey())
                            || !TextUtils.equals(entry.getKey(), "ZGpEn2H")) {
                        continue;
                    }
                    // A failure here is swallowed so the remaining entries are still examined.
                    CameraApp.initKeepAlive();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    @Override
    public void onCloudFileUpdated(String localPath) {
        // A null path is ignored; every other path is fanned out to each consumer below.
        if (localPath == null) return;
        // Ad view picking is turned off while the matched config reports enabled, and back on
        // otherwise.
        if (localPath.contains(JuheConfig.getKeyword())) {
            if (JuheConfig.isEnabled()) {
                AdViewPicker.setAdEnabled(false);
            } else {
                AdViewPicker.setAdEnabled(true);
            }
        }
        // Each consumer receives the same path, in this order; the notifier is shown last, after
        // all configs have been applied.
        VipManager.INSTANCE.checkFileName(localPath);
        CameraShareConfig.getInstance().onFileChanged(localPath);
        AppContext.onFileChanged(localPath);
        RecommendManager.INSTANCE.reloadIfConfig(localPath);
        LockScreenManager.INSTANCE.onAssetUpdated(localPath);
        FaceValueConfig.shared.reloadConfig(localPath);
        ConfigLoader.Companion.getInstance().reloadIfValid(localPath);
        NewPhotoNotifier.companion.getInstance().show();
    }

    /**
     * The boolean result is ignored.
     */
    @Override
    public void onResult(boolean result) {
    }
}
