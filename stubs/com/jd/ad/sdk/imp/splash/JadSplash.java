// Stand-in for the JD ad SDK class com.jd.ad.sdk.imp.splash.JadSplash (not served by any registry): an express ad of this kind (see JadExpressAd).
package com.jd.ad.sdk.imp.splash;

import android.content.Context;

import com.jd.ad.sdk.imp.JadExpressAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends JadExpressAd {
    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
