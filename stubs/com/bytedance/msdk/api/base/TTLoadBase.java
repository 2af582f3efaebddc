// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.base.TTLoadBase (not served by any registry): the base of the ad objects: the request (activity and unit id), the plain ad that fills it, its state.
package com.bytedance.msdk.api.base;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.ad.PlainAd;

public class TTLoadBase {
    public final Context context;
    public final String adUnitId;
    public PlainAd ad;
    public GMAdEcpmInfo ecpm;

    public TTLoadBase(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Fills the request with a plain ad made from it. */
    protected void fill() {
        ad = new PlainAd(adUnitId);
        ecpm = new GMAdEcpmInfo(adUnitId, UUID.randomUUID().toString());
    }

    public Activity activity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public boolean isReady() {
        return ad != null && !ad.shown && !ad.destroyed;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ad != null && ad.shown ? ecpm : null;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        List<GMAdEcpmInfo> list = new ArrayList<>();
        if (ecpm != null) list.add(ecpm);
        return list;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return getMultiBiddingEcpm();
    }

    public List<String> getAdLoadInfoList() {
        List<String> list = new ArrayList<>();
        if (ecpm != null) list.add(adUnitId + ": filled");
        return list;
    }

    public void destroy() {
        if (ad != null) ad.destroy();
    }
}
