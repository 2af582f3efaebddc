// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd (not served by any registry): loads draw ads: each request is filled with the slot's count of plain ads.
package com.bytedance.msdk.api.v2.ad.draw;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

public class GMUnifiedDrawAd extends TTLoadBase {
    public GMUnifiedDrawAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(GMAdSlotDraw slot, GMDrawAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            fill();
            List<GMDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new GMDrawAd(context, adUnitId, slot.adStyleType == 1));
            }
            callback.onAdLoadSuccess(ads);
        });
    }
}
