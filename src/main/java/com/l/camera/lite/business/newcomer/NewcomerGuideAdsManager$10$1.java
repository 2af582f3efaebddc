/*
 * Ad listener whose four callbacks are empty; NewcomerGuideAdsManager$10 attaches it to the home
 * interstitial, whose outcome nobody tracks.
 */
package com.l.camera.lite.business.newcomer;

import ads.mediation.loader.AdEventListener;

public final class NewcomerGuideAdsManager$10$1 implements AdEventListener {
   @Override
   public void onAdClicked() {
   }

   @Override
   public void onAdDismissed() {
   }

   @Override
   public void onAdFailed() {
   }

   @Override
   public void onAdImpression() {
   }
}
