// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTAdConstant (not served by any registry): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
