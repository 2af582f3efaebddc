// Stand-in for the JD ad SDK class com.jd.ad.sdk.imp.feed.JadFeed (not served by any registry): an express ad of this kind (see JadExpressAd).
package com.jd.ad.sdk.imp.feed;

import android.content.Context;

import com.jd.ad.sdk.imp.JadExpressAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadFeed extends JadExpressAd {
    public JadFeed(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
