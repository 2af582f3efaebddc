package app.ads.config2;

import ads.mediation.loader.AdEventListener;

public interface AdCallback extends AdEventListener {

    void onShow();

    /** A skip is followed by onAdDismissed, which ends the ad. */
    default void onAdSkipped() {
    }
}
