/*
 * Starts the TTAdSdk ad network for the mediation layer, using the app key from
 * PangolinConfiguration. A missing key fails straight away without touching the SDK. Otherwise an
 * AdBlockChecker switch picks one of two nearly identical SDK configurations. The SDK's init
 * callback then logs an analytics event timed from the start of the call, and passes success or
 * failure on to the optional listener.
 */
package org.lorvaria.mediation.pangolin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.common.base.Strings;

import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import ads.logging.internal.AnalyticsLogger;
import app.mediation.core.NetworkInitializer;
import app.adblock.config.AdBlockChecker;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

public class PangolinInitializer implements NetworkInitializer {

    /**
     * Decoded once, when the class loads.
     */
    public static final String TAG = StringDecoder.decode("KR9VPiQPA008DA0DQzAfTzpYOwoOBlA7");

    @Override
    @SuppressLint("LongLogTag")
    public void initialize(@NonNull Context context, @Nullable InitializationListener listener) {
        String appKey = PangolinConfiguration.getInstance().getAppKey();

        // Covers both null and "": the listener gets onFailure and TTAdSdk.init is never called.
        if (Strings.isNullOrEmpty(appKey)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        boolean highProtection =
                AdBlockChecker.getInstance(context).isSwitchOn(StringDecoder.decode("EQY="));

        // Captured before init so both callbacks can report the elapsed time. elapsedRealtime is
        // monotonic, so changes to the wall clock cannot skew the result.
        final long initStart = SystemClock.elapsedRealtime();
        // The two configurations are the same except that only the else branch sets
        // directDownloadNetworkType. Any other builder change must be made in both branches.
        if (highProtection) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appKey)
                    .useTextureView(true)
                    .appName(TTAdManagerHolder.getAppName(AppInfoFacade.getContext()))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(false)
                    .supportMultiProcess(false)
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    AnalyticsLogger.logEvent("", "", initStart, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(true));
                    // The listener parameter is @Nullable, so every notification checks it first.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    // The failure code and message are joined through a decoded separator into a
                    // single detail string, after the same event name and a "false" flag.
                    AnalyticsLogger.logEvent("", "", initStart, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(false), code + StringDecoder.decode("Ww==") + msg);
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        } else {
            // Used when the switch is off. This is the only branch that passes a
            // directDownloadNetworkType list.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appKey)
                    .useTextureView(true)
                    .appName(TTAdManagerHolder.getAppName(AppInfoFacade.getContext()))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(false)
                    .directDownloadNetworkType(4, 3, 5, 1, 2, 6)
                    .supportMultiProcess(false)
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    AnalyticsLogger.logEvent("", "", initStart, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(true));
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    AnalyticsLogger.logEvent("", "", initStart, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(false), code + StringDecoder.decode("Ww==") + msg);
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        }

        // The listener is told the outcome from the SDK init callback.
    }
}
