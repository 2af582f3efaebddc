// Stand-in for the JD ad SDK class com.jd.ad.sdk.imp.interstitial.JadInterstitial (not served by any registry): an interstitial: the plain ad is shown over the activity with a close button.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.imp.JadExpressAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadInterstitial extends JadExpressAd {
    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    public void showInterstitialAd(Activity activity) {
        if (ad == null || ad.shown || activity == null) {
            listener.onAdRenderFailed(40002, "no ad ready to show");
            return;
        }
        ad.showFullScreen(activity, false, events);
    }
}
