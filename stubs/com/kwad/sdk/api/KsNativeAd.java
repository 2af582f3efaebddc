// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsNativeAd (not served by any registry): a native ad: a plain ad shown in the app's views; show is reported once on screen, clicks as they come.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

public class KsNativeAd extends KsBidAd {
    public KsAppDownloadListener downloadListener;

    public KsNativeAd(long posId) {
        super(posId);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }

    public String getAdDescription() { return ad.title; }
    public String getActionDescription() { return "Open"; }
    public String getAppName() { return ad.title; }
    public String getAppIconUrl() { return ""; }
    public String getAppPackageName() { return ""; }
    public String getAdSourceLogoUrl(int type) { return ""; }
    /** 2: opens a page, no download. */
    public int getInteractionType() { return 2; }
    /** 2: one picture. */
    public int getMaterialType() { return 2; }
    public List<KsImage> getImageList() { return new ArrayList<>(); }

    public View getVideoView(Context context, boolean autoPlay) {
        return ad.view(context, null);
    }

    public void setDownloadListener(KsAppDownloadListener listener) { this.downloadListener = listener; }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(x -> { if (listener != null) listener.onAdClicked(x, this); });
            }
        }
        PlainAd.whenShown(container, () -> {
            ad.shown = true;
            if (listener != null) listener.onAdShow(this);
        });
    }
}
