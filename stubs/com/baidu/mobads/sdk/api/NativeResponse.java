// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.NativeResponse (not served by any registry): a native ad: a plain ad shown in the app's views; show is reported once on screen, clicks as they come.
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.ad.PlainAd;

public class NativeResponse {
    public final PlainAd ad;

    public NativeResponse(String adPlaceId) {
        this.ad = new PlainAd(adPlaceId);
    }

    public enum MaterialType {
        NORMAL("normal"), VIDEO("video"), HTML("html");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface AdInteractionListener {
        void onAdClick();
        void onADExposed();
        void onADExposureFailed(int reason);
        void onADStatusChanged();
        void onAdUnionClick();
    }

    public String getTitle() { return ad.title; }
    public String getDesc() { return ad.title; }
    public String getIconUrl() { return ""; }
    public String getImageUrl() { return ""; }
    public boolean isNeedDownloadApp() { return false; }
    public String getAdMaterialType() { return MaterialType.NORMAL.getValue(); }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        if (clickViews != null) views.addAll(clickViews);
        if (creativeViews != null) views.addAll(creativeViews);
        for (View v : views) {
            if (v != null) v.setOnClickListener(x -> { if (listener != null) listener.onAdClick(); });
        }
        PlainAd.whenShown(container, () -> {
            ad.shown = true;
            if (listener != null) listener.onADExposed();
        });
    }

    /** The stand-in's ads bid no price, so their eCPM level is empty. */
    public String getECPMLevel() {
        return "";
    }
}
