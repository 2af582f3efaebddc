/*
 * Stateless singleton ad callback for the no-argument showHomeInterstitial. It attaches the empty
 * NewcomerGuideAdsManager$10$1 listener and calls load(), so no event from this ad reaches any
 * caller.
 */
package com.l.camera.lite.business.newcomer;

import app.ads.core3.BaseAdLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$10 extends Lambda implements Function1 {
   public static final NewcomerGuideAdsManager$10 INSTANCE = new NewcomerGuideAdsManager$10();

   public final void configure(BaseAdLoader ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      ad.setListener(new NewcomerGuideAdsManager$10$1());
      ad.load();
   }

   @Override
   public Object invoke(Object arg) {
      // The cast throws ClassCastException if the argument is not a BaseAdLoader.
      this.configure((BaseAdLoader)arg);
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$10() {
      super(1);
   }
}
