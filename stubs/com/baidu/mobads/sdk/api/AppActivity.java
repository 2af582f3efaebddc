// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.AppActivity (not served by any registry): the SDK's landing-page activity settings.
package com.baidu.mobads.sdk.api;

public class AppActivity {
    public static boolean canLpShowWhenLocked;

    public static void canLpShowWhenLocked(boolean can) {
        canLpShowWhenLocked = can;
    }
}
