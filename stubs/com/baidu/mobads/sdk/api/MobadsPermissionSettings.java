// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.MobadsPermissionSettings (not served by any registry): which device data the SDK may read (kept, never used: the stand-in reads none).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static boolean readDeviceId, location, storage, appList;

    public static void setPermissionReadDeviceID(boolean allow) { readDeviceId = allow; }
    public static void setPermissionLocation(boolean allow) { location = allow; }
    public static void setPermissionStorage(boolean allow) { storage = allow; }
    public static void setPermissionAppList(boolean allow) { appList = allow; }
}
