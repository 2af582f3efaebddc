/*
 * Stateless no-op Function0 singleton that loadNativeBenefitsDialog passes to loadNative as the
 * last argument. Invoking it only returns Unit.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$7 extends Lambda implements Function0 {
   public static final NewcomerGuideAdsManager$7 INSTANCE = new NewcomerGuideAdsManager$7();

   public final void invokeBody() {
   }

   @Override
   public Object invoke() {
      this.invokeBody();
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$7() {
      super(0);
   }
}
