// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsAdSDK (not served by any registry): init (local: it succeeds when an app id is given) and the loader it then hands out.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static SdkConfig config;
    public static boolean personalRecommend;
    public static boolean programmaticRecommend;
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (sdkConfig == null || sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
            return false;
        }
        config = sdkConfig;
        loadManager = new KsLoadManager(context.getApplicationContext());
        return true;
    }

    /** Null until init has succeeded. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getSDKVersion() {
        return "standin";
    }

    public static void setPersonalRecommend(boolean on) { personalRecommend = on; }

    public static void setProgrammaticRecommend(boolean on) { programmaticRecommend = on; }
}
