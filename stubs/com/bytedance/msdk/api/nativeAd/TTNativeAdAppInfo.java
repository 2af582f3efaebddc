// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo (not served by any registry): the app info of a download ad (the plain ad has none to tell).
package com.bytedance.msdk.api.nativeAd;

import java.util.HashMap;
import java.util.Map;

public class TTNativeAdAppInfo {
    public String appName;

    public TTNativeAdAppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() { return appName; }
    public String getAuthorName() { return ""; }
    public long getPackageSizeBytes() { return 0L; }
    public Map<String, String> getPermissionsMap() { return new HashMap<>(); }
    public String getPermissionsUrl() { return ""; }
    public String getPrivacyAgreement() { return ""; }
    public String getVersionName() { return ""; }
}
