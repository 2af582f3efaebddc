// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTBannerAd (not served by any registry): an ad kind the app only names in its reflection helper; it never loads one here.
package com.bytedance.sdk.openadsdk;

public class TTBannerAd {
}
