// Stand-in for the GDT (Tencent Youlianghui) SDK class com.qq.e.comm.managers.GDTAdSdk (not served by any registry): init is local: it keeps the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
