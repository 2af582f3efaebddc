// Stand-in for the JD ad SDK class com.jd.ad.sdk.core.an.JadNativeAd (not served by any registry): a native ad: a plain ad shown in the app's views; visible is reported once on screen, clicks as they come.
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.model.JadExtra;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

public class JadNativeAd {
    public final PlainAd ad;

    public JadNativeAd(String placementId) {
        this.ad = new PlainAd(placementId);
    }

    /** The SDK's ad mark; the stand-in has none. */
    public static Bitmap getLogo() {
        return null;
    }

    public List<JadMaterialData> getDataList() {
        List<JadMaterialData> list = new ArrayList<>();
        list.add(new JadMaterialData(ad.title));
        return list;
    }

    public void destroy() {
        ad.destroy();
    }

    public JadExtra getJadExtra() {
        return new JadExtra();
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> creativeViews, List<View> closeExcludeViews, JadNativeAdInteractionListener listener) {
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v != null) v.setOnClickListener(x -> { if (listener != null) listener.nativeAdDidClick(this, x); });
            }
        }
        PlainAd.whenShown(container, () -> {
            ad.shown = true;
            if (listener != null) listener.nativeAdBecomeVisible(this);
        });
    }
}
