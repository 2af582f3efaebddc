// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd (not served by any registry): a native ad: a plain ad shown in the app's views (registerView) or as a rendered express view; show is reported once on screen, clicks as they come.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ad.PlainAd;

public class GMNativeAd extends TTLoadBase {
    public final boolean express;
    public GMNativeAdListener nativeListener;
    public GMVideoListener videoListener;
    public GMDislikeCallback dislikeCallback;
    public View expressView;

    public GMNativeAd(Context context, String adUnitId, boolean express) {
        super(context, adUnitId);
        this.express = express;
        fill();
    }

    public String getTitle() { return ad.title; }
    /**
     * Gives the title here, where the SDK gives the ad's own description.
     */
    public String getDescription() { return ad.title; }
    public String getActionText() { return "Open"; }
    /**
     * The icon URL, image URL and image list are fixed empty here; the SDK gives the ad's
     * creatives.
     */
    public String getIconUrl() { return ""; }
    public String getImageUrl() { return ""; }
    public List<String> getImageList() { return new ArrayList<>(); }
    public String getSource() { return "standin"; }
    public double getStarRating() { return 0; }
    /** 3: one large image. */
    public int getAdImageMode() { return 3; }
    /** 3: opens a page, no download. */
    public int getInteractionType() { return 3; }
    public GMNativeAdAppInfo getNativeAdAppInfo() { return new GMNativeAdAppInfo(ad.title); }
    public boolean isExpressAd() { return express; }
    public boolean hasDislike() { return true; }
    /**
     * Always null here; the SDK gives the network's logo view.
     */
    public View getAdLogoView() { return null; }

    public GMAdDislike getDislikeDialog(Activity activity) {
        GMAdDislike dislike = new GMAdDislike(activity);
        dislike.setDislikeCallback(dislikeCallback);
        return dislike;
    }

    public GMAdDislike getDislikeDialog(Activity activity, Map<String, Object> map) {
        return getDislikeDialog(activity);
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.nativeListener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
        this.videoListener = listener;
    }

    protected PlainAd.Events events() {
        return new PlainAd.Events() {
            public void onShow() {
                ad.shown = true;
                if (nativeListener != null) nativeListener.onAdShow();
            }
            public void onClick() { if (nativeListener != null) nativeListener.onAdClick(); }
            public void onVideoEnd() { }
            public void onClose(boolean watchedToEnd) { }
        };
    }

    /** Fills the app's views named by the binder with the plain ad; show is reported once they are on screen. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        PlainAd.Events events = events();
        if (binder != null) {
            setText(container, binder.titleId, ad.title);
            setText(container, binder.descriptionTextId, getDescription());
            setText(container, binder.callToActionId, getActionText());
            setImage(container, binder.mainImageId);
            setImage(container, binder.iconImageId);
            View media = binder.mediaViewId == 0 ? null : container.findViewById(binder.mediaViewId);
            if (media instanceof ViewGroup) {
                ad.showIn((ViewGroup) media, null);
            }
        }
        List<View> views = new ArrayList<>();
        if (clickViews != null) views.addAll(clickViews);
        if (creativeViews != null) views.addAll(creativeViews);
        for (View v : views) {
            if (v != null) v.setOnClickListener(x -> events.onClick());
        }
        PlainAd.whenShown(container, events::onShow);
    }

    private void setText(ViewGroup container, int id, String text) {
        View v = id == 0 ? null : container.findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    private void setImage(ViewGroup container, int id) {
        View v = id == 0 ? null : container.findViewById(id);
        if (v instanceof ImageView) ((ImageView) v).setImageBitmap(ad.image(64, 36));
    }

    /** Renders the express view and reports its size to an express listener. */
    public void render() {
        PlainAd.Events events = events();
        expressView = ad.view(context, events);
        PlainAd.whenShown(expressView, events::onShow);
        // Reports fixed size values and never onRenderFail here; the SDK reports the rendered size
        // or a render failure.
        PlainAd.post(() -> {
            if (nativeListener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) nativeListener).onRenderSuccess(-1, -2);
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void resume() {
    }
}
