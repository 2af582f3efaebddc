// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.GMSettingConfigCallback (not served by any registry): told when the SDK config is loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
