// Stand-in for the JD ad SDK class com.jd.ad.sdk.imp.JadExpressAd (not served by any registry): the express ad shared by banner, feed, splash and interstitial: a plain ad rendered as one view with a close button; exposure is reported once it is on screen.
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.model.JadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

import standin.ad.PlainAd;

/**
 * loadAd posts its work, and an empty placement id fails with 40001. Otherwise it reports load
 * success, wraps the plain ad's view in a frame with a close button unless closeHide is set,
 * reports render success, and reports exposure once the frame is on screen.
 */
public class JadExpressAd {
    public final Context context;
    public final JadPlacementParams params;
    public final JadListener listener;
    public PlainAd ad;
    public View adView;

    public JadExpressAd(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    protected final PlainAd.Events events = new PlainAd.Events() {
        public void onShow() { listener.onAdExposure(); }
        public void onClick() { listener.onAdClicked(); }
        public void onVideoEnd() { }
        public void onClose(boolean watchedToEnd) { listener.onAdDismissed(); }
    };

    public void loadAd() {
        PlainAd.post(() -> {
            if (params == null || params.placementId == null || params.placementId.isEmpty()) {
                listener.onAdLoadFailed(40001, "placement id is empty");
                return;
            }
            ad = new PlainAd(params.placementId);
            listener.onAdLoadSuccess();
            FrameLayout frame = new FrameLayout(context);
            frame.addView(ad.view(context, events), new FrameLayout.LayoutParams(-1, -1));
            if (!params.closeHide) {
                TextView close = new TextView(context);
                close.setText("×");
                close.setTag(PlainAd.CLOSE_TAG);
                close.setOnClickListener(v -> ad.close(events));
                frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
            }
            adView = frame;
            PlainAd.whenShown(frame, () -> {
                ad.shown = true;
                events.onShow();
            });
            listener.onAdRenderSuccess(frame);
        });
    }

    public JadExtra getJadExtra() {
        return ad == null ? null : new JadExtra();
    }

    public void destroy() {
        if (ad != null) ad.destroy();
    }
}
