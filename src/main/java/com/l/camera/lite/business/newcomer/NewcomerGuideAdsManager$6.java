/*
 * Success callback for loadNativeBenefitsDialog. invoke casts its argument to an
 * ActivityAdPresenter, and showAd sets the $6$1 listener before showing the ad inside the
 * container that was passed to loadNativeBenefitsDialog.
 */
package com.l.camera.lite.business.newcomer;

import android.view.ViewGroup;

import ad.network.request.SizedAdRequest;
import app.ads.activity.ActivityAdPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$6 extends Lambda implements Function1 {
   public final ViewGroup val$group;

   public final void showAd(ActivityAdPresenter<SizedAdRequest> ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      ad.setListener(new NewcomerGuideAdsManager$6$1());
      ad.show(val$group);
   }

   @Override
   public Object invoke(Object arg) {
      this.showAd((ActivityAdPresenter)arg);
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$6(ViewGroup group) {
      super(1);
      this.val$group = group;
   }
}
