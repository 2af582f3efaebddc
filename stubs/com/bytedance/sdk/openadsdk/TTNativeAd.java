// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTNativeAd (not served by any registry): a native ad: a plain ad shown in the app's views; show is reported once on screen, clicks as they come.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

public class TTNativeAd {
    public final Context context;
    public final PlainAd ad;
    public TTAppDownloadListener downloadListener;
    public ExpressRenderListener renderListener;

    public TTNativeAd(Context context, String codeId) {
        this.context = context;
        this.ad = new PlainAd(codeId);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean express);
    }

    public String getTitle() { return ad.title; }
    public String getDescription() { return ad.title; }
    public String getButtonText() { return "Open"; }
    public TTImage getIcon() { return new TTImage(""); }
    public List<TTImage> getImageList() { return new ArrayList<>(); }
    public Bitmap getAdLogo() { return null; }
    public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_BROWSER; }
    /** The plain ad is one large image: mode 3, as the app's own switch over image modes reads it. */
    public int getImageMode() { return 3; }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(x -> { if (listener != null) listener.onAdClicked(x, this); });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v != null) v.setOnClickListener(x -> { if (listener != null) listener.onAdCreativeClick(x, this); });
            }
        }
        PlainAd.whenShown(container, () -> {
            ad.shown = true;
            if (listener != null) listener.onAdShow(this);
        });
    }
}
