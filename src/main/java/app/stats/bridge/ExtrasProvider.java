/*
 * Supplies a Bundle of app-wide status values through the putExtras override of
 * EventSinkFactory.AdConfig: ad personalization, privacy agreement, auth status, SD card,
 * wallpaper and VIP level. Each value is read from preferences and singletons on every call, so
 * the bundle reflects the current state.
 */
package app.stats.bridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;


import app.app.data.db.Preconditions2;
import app.ui.linktext.LinkTextHelper;
import app.core.common.module.camera.BannerFragment;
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
      // The personalized-ad key is written only when a setting exists, so a missing key means
      // unset rather than false.
      if (Preconditions2.hasPersonalizedAdSetting()) {
         outState.putBoolean("personalized_ad_b", Preconditions2.isPersonalizedAdEnabled());
      }

      dispatchExtras(AppInfoFacade.getApplication(), outState);
      addExtraFlags(AppInfoFacade.getApplication(), outState);
      // Consent is stored inverted: true here means no privacy consent is still needed.
      outState.putBoolean("agree_privacy_b", !LinkTextHelper.needsPrivacyConsent(context));
      outState.putBoolean("auth_check_status_b", AppInfoFacade.getAuthCheckStatus());
      // The SD card flag is added only when an external path is known; otherwise the key is
      // absent.
      if (!TextUtils.isEmpty(BannerFragment.externalSdCardPath)) {
         boolean sdEnabled = CameraPrefs.getInstance().isExternalSdCardEnabled();
         outState.putBoolean("external_sd_card_b", sdEnabled);
      }

      boolean wallpaperStatic = CameraPrefs.getInstance().isStaticWallpaper();
      outState.putBoolean("wallpaper_static_b", wallpaperStatic);
      outState.putInt("vip_l", VipManager.INSTANCE.getVipLevel());
      // Callbacks invoked here run after every key above is set, so they see the complete bundle.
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
