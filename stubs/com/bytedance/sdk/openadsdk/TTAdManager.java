// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTAdManager (not served by any registry): makes the loader of ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
