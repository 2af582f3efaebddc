package org.lorvaria.mediation.gromore.adapter;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.google.common.base.Optional;

/**
 * The GroMore adapters' shared state: whether GroMore was initialised, the user id sent with reward
 * requests, and the network that filled an ad.
 */
public final class GroMoreInitHelper {
    public static volatile boolean initStatus;
    public static Context appContext;

    /** GroMore needs no set-up of its own here; this records that the adapters may use it. */
    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        initStatus = true;
    }

    public static boolean getInitStatus() {
        return initStatus;
    }

    /** The device's Android id, or "" before init. */
    public static String getUserId() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The name of the network whose ad was shown, when the ad has been shown. */
    public static Optional<String> getHulkSource(TTLoadBase ad) {
        GMAdEcpmInfo info = ad == null ? null : ad.getShowEcpm();
        return Optional.fromNullable(info == null ? null : info.getAdNetworkPlatformName());
    }
}
