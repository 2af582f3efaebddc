// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.nativeAd.TTViewBinder (not served by any registry): the older name of the view binder.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

public class TTViewBinder {
    public static class Builder extends GMViewBinder.Builder {
        public Builder(int layoutId) {
            super(layoutId);
        }
    }
}
