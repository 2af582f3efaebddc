// Stand-in for the JD ad SDK class com.jd.ad.sdk.imp.banner.JadBanner (not served by any registry): an express ad of this kind (see JadExpressAd).
package com.jd.ad.sdk.imp.banner;

import android.content.Context;

import com.jd.ad.sdk.imp.JadExpressAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadBanner extends JadExpressAd {
    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
