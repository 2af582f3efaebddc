/*
 * Wires app-wide callbacks into the storage module and the HTTP client layer. The storage builder
 * receives a StateListener backed by CameraPrefs and a StatsLogger before build is called.
 * ApiClient and ApiRequestKt then get providers that fill device info and build parameters through
 * VipManager, using the captured context.
 */
package app.deeplink.init;

import android.content.Context;

import app.camera.CameraPrefs;
import app.camera.DeviceInfo;
import app.stats.bridge.StatsLogger;
import app.net.http.client.codec.ApiClient;
import app.net.http.client.codec.ApiRequestKt;
import app.ui.page.util.StorageModuleConfig;
import app.ui.page.util.StateListener;
import app.model3.VipManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up push-related utilities and callbacks for the app.
 */
public class PushSetup {

  /**
   * Initializes the page configuration, device info filler, VIP handlers,
   * extra info filler, and VIP provider.
   *
   * @param context Application context.
   */
  public static void setup(final Context context) {
    // Any exception while configuring or building the storage module is swallowed, so the HTTP
    // providers below are still installed.
    try {
      StorageModuleConfig.Builder builder = StorageModuleConfig.init(context);
      builder.setListener(new StateListener() {
        @Override public boolean isEnabled() {
          return CameraPrefs.getInstance().isWallpaperEnabled();
        }

        @Override public void setBaseUri(String uri) {
          CameraPrefs.getInstance().setBaseUri(uri);
        }

        @Override public String getBaseUri() {
          return CameraPrefs.getInstance().getBaseUri();
        }

        @Override public void setScreenshotsEnabled(boolean msg) {
          CameraPrefs.getInstance().setScreenshotsEnabled(false);
        }
      });
      builder.setLogger(new StatsLogger());
      builder.build();
    } catch (Exception ignored) {
    }

    ApiClient.setBaseInfoFiller(DeviceInfo::fillInfo);
    ApiClient.setConfigProvider(s -> VipManager.INSTANCE.buildParams(context, s));

    // Fill form data with device info.
    ApiRequestKt.setBaseInfoProvider(() -> {
      // Each call builds a fresh JSONObject; if filling throws JSONException, the partly filled
      // form is still returned.
      JSONObject form = new JSONObject();
      try {
        DeviceInfo.fillInfo(form);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return form;
    });

    // The same VipManager function serves both as the ApiClient config provider and as the
    // ApiRequestKt url signer.
    ApiRequestKt.setUrlSigner(s -> VipManager.INSTANCE.buildParams(context, s));
  }
}
