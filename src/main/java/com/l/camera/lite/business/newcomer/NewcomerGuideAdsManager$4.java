/*
 * Stateless no-op Function0 singleton that the no-argument showHomeInterstitial passes as
 * sendRequest's last argument. Invoking it only returns Unit.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$4 extends Lambda implements Function0 {
   public static final NewcomerGuideAdsManager$4 INSTANCE = new NewcomerGuideAdsManager$4();

   public final void invokeBody() {
   }

   @Override
   public Object invoke() {
      this.invokeBody();
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$4() {
      super(0);
   }
}
