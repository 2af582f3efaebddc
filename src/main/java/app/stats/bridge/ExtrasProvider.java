/*
 * Fills a Bundle with app-state flags for the AdConfig base it extends, reading them from
 * CameraPrefs, AppInfoFacade, PrivacyHelper and VipManager; the flags cover personalization,
 * privacy agreement, auth check, SD-card saving, wallpaper and VIP status. A single shared
 * INSTANCE is exposed. putExtras passes the bundle to EventReporter.dispatchToCallbacks twice:
 * once before the privacy and device keys are written, and again after the last key is written.
 */
package app.stats.bridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;


import app.core.base.feature.remote.RemoteConfig;
import app.core.common.feature.privacy.PrivacyHelper;
import app.camera.StorageVolumes;
import app.camera.CameraPrefs;
import app.model3.VipManager;
import app.common.util.AppInfoFacade;
import app.report.EventReporter;

public class ExtrasProvider extends app.info.EventSinkFactory.AdConfig {
   public static final ExtrasProvider INSTANCE = new ExtrasProvider();
   public boolean enabled = true;

   @Override
   public void putExtras(Bundle outState) {
      Context context = AppInfoFacade.getApplication();
      // The personalized key is written only when the remote config switch is on; otherwise the
      // bundle has no such key at all, rather than holding false.
      if (RemoteConfig.isPersonalizedEnabled()) {
         outState.putBoolean("personalized_ad_b", CameraPrefs.getInstance().isPersonalized());
      }

      dispatchExtras(AppInfoFacade.getApplication(), outState);
      addExtraFlags(AppInfoFacade.getApplication(), outState);
      // Stored as agreed.
      outState.putBoolean("agree_privacy_b", PrivacyHelper.Companion.isAgreed(context));
      outState.putBoolean("auth_check_status_b", AppInfoFacade.getAuthCheckStatus());
      // With no secondary storage path, the SD-card key is left out of the bundle entirely.
      if (!TextUtils.isEmpty(StorageVolumes.secondaryPath)) {
         boolean sdEnabled = CameraPrefs.getInstance().isSaveInSdcard();
         outState.putBoolean("external_sd_card_b", sdEnabled);
      }

      boolean wallpaperStatic = CameraPrefs.getInstance().isWallpaperEnabled();
      outState.putBoolean("wallpaper_static_b", wallpaperStatic);
      outState.putInt("vip_l", VipManager.INSTANCE.getVipStatus());
      EventReporter.dispatchToCallbacks(outState);
   }

   public final void dispatchExtras(Context context, Bundle outState) {
      EventReporter.dispatchToCallbacks(outState);
   }

   public final void addExtraFlags(Context context, Bundle outState) {
   }

   public void setEnabled(boolean e) {
      enabled = e;
   }
}
