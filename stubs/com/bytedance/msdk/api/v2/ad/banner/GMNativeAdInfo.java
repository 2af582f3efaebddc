// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo (not served by any registry): the native ad a banner request may turn into a view.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;
import java.util.Map;

public abstract class GMNativeAdInfo {
    public abstract String getTitle();
    public abstract String getDescription();
    public abstract String getActionText();
    public abstract String getIconUrl();
    public abstract String getImageUrl();
    public abstract List<String> getImageList();
    public abstract String getSource();
    public abstract double getStarRating();
    public abstract int getAdImageMode();
    public abstract int getInteractionType();
    public abstract boolean hasDislike();
    public abstract GMAdDislike getDislikeDialog(Activity activity);
    public abstract GMAdDislike getDislikeDialog(Activity activity, Map<String, Object> map);
    public abstract GMNativeAdAppInfo getNativeAdAppInfo();
    public abstract void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder);
}
