// Stand-in for the Baidu ad SDK's splash ad (com.baidu.mobads.sdk.api.SplashAd), not served by any registry: the
// advertiser crawler names it as the kind of ad it reads; no code here loads a Baidu splash.
package com.baidu.mobads.sdk.api;

public class SplashAd {
}
