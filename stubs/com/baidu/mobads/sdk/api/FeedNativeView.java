// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.FeedNativeView (not served by any registry): the SDK's own view of a native ad: shows the plain ad it is given.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        response.ad.showIn(this, null);
    }
}
