// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTDrawFeedAd (not served by any registry): a draw (full-screen feed) ad: a feed plain ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;

public class TTDrawFeedAd extends TTFeedAd {
    public TTDrawFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public void setPauseIcon(Bitmap icon, int size) {
    }
}
