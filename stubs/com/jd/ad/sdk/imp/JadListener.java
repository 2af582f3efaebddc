// Stand-in for the JD ad SDK class com.jd.ad.sdk.imp.JadListener (not served by any registry): callbacks of an express ad.
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();
    void onAdLoadFailed(int code, String message);
    void onAdRenderSuccess(View view);
    void onAdRenderFailed(int code, String message);
    void onAdClicked();
    void onAdExposure();
    void onAdDismissed();
}
