/*
 * Entry point for the newcomer ad placements: the getting-younger, experience-benefits and
 * unsubscribe rewarded ads, the native benefits dialog and the home interstitial. Each placement
 * pairs a preload method with a show or load method, and each reads an am id, a groMore id and a
 * millisecond timeout from AdConfig, with 8000 ms as the default timeout. VIP users and placements
 * missing either id are skipped, and all loading is delegated to ApiRequests together with
 * callback objects from this package. The experience and unsubscribe paths show a non-cancelable
 * loading dialog and register a lifecycle observer that closes it and cancels the request on
 * destroy.
 */
package com.l.camera.lite.business.newcomer;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import app.ads.util.Cancelable;
import ad.gromore.ApiRequests;
import app.config4.FeatureConfig;
import app.res.dialog.LoadingDialog;
import cloud.control.base.core.impl.config.AdConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NewcomerGuideAdsManager {
   /**
    * Shared singleton with no fields, so every call rereads AdConfig and picks up config changes.
    */
   public static final NewcomerGuideAdsManager INSTANCE = new NewcomerGuideAdsManager();

   public final void preloadRewardedGettingYounger() {
      // VIP users get no preload; every method in this class starts with a VIP check.
      if (!FeatureConfig.isVip()) {
         String amId = AdConfig.INSTANCE.getString("adPosId.am.rewarded.getting_younger");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.rewarded.getting_younger");
         // Both ids must be non-null and non-empty; if either is missing nothing is scheduled, and
         // a preload has no callback to report that.
         if (amId == null || amId.length() == 0)
            return;

         if (gmId == null || gmId.length() == 0)
            return;

         // Falls back to 8 seconds when no timeout is configured.
         Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.rewarded.getting_younger");
         long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
         // The groMore id goes in as both first and third argument, the order every ApiRequests
         // call in this class keeps.
         ApiRequests.INSTANCE.scheduleTask(gmId, amId, gmId, timeout);
      }
   }

   /**
    * For VIP users this returns without calling any callback, onStart included, so callers must
    * not wait on one.
    */
   public final void showGettingYoungerRewardedAd(Function0<Unit> onStart, Function0<Unit> onAdFailedToShow, Function0<Unit> onAdImpression, Function0<Unit> onAdDismissed) {
      Intrinsics.checkNotNullParameter(onStart, "onStart");
      Intrinsics.checkNotNullParameter(onAdFailedToShow, "onAdFailedToShow");
      Intrinsics.checkNotNullParameter(onAdImpression, "onAdImpression");
      Intrinsics.checkNotNullParameter(onAdDismissed, "onAdDismissed");
      if (!FeatureConfig.isVip()) {
         // onStart runs before the id checks, so a caller sees onStart followed at once by
         // onAdFailedToShow when an id is missing.
         onStart.invoke();
         String amId = AdConfig.INSTANCE.getString("adPosId.am.rewarded.getting_younger");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.rewarded.getting_younger");
         if (amId == null || amId.length() == 0) {
            onAdFailedToShow.invoke();
            return;
         }

         if (gmId == null || gmId.length() == 0) {
            onAdFailedToShow.invoke();
            return;
         }

         Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.rewarded.getting_younger");
         long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
         // The Cancelable result is dropped, so unlike the other rewarded paths this request is
         // not tied to any lifecycle; load failures go to $8 along with the ids and timeout.
         ApiRequests.INSTANCE.showRewarded(gmId, amId, gmId, timeout, true,
                 new NewcomerGuideAdsManager$3(onAdDismissed, gmId, amId, timeout, onAdFailedToShow, onAdImpression),
                 new NewcomerGuideAdsManager$8(gmId, amId, timeout, onAdFailedToShow));
      }
   }

   public final void preloadExperienceRewarded() {
      if (!FeatureConfig.isVip()) {
         String amId = AdConfig.INSTANCE.getString("adPosId.am.rewarded.experience_newcomer_benefits");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.rewarded.experience_newcomer_benefits");
         if (amId == null || amId.length() == 0)
            return;

         if (gmId == null || gmId.length() == 0)
            return;

         Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.rewarded.experience_newcomer_benefits");
         long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
         ApiRequests.INSTANCE.scheduleTask(gmId, amId, gmId, timeout);
      }
   }

   /**
    * onComplete is the only callback: it runs at once for a destroyed activity or a missing id and
    * is otherwise handed to $1 and $2. For VIP users it is never called.
    */
   public final void showExperienceNewcomerBenefitsRewardedAd(ComponentActivity activity, Function0<Unit> onComplete) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(onComplete, "onComplete");
      if (!FeatureConfig.isVip()) {
         if (activity.isDestroyed()) {
            onComplete.invoke();
         } else {
            String amId = AdConfig.INSTANCE.getString("adPosId.am.rewarded.experience_newcomer_benefits");
            String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.rewarded.experience_newcomer_benefits");
            if (amId == null || amId.length() == 0) {
               onComplete.invoke();
            } else {
               if (gmId == null || gmId.length() == 0) {
                  onComplete.invoke();
               } else {
                  Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.rewarded.experience_newcomer_benefits");
                  long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
                  // The dialog goes up before the request starts and is handed to both callbacks;
                  // $1 dismisses it as soon as the ad arrives.
                  Dialog dialog = Dialog.Companion.create(activity);
                  dialog.show();
                  Cancelable cancelable = ApiRequests.INSTANCE.showRewarded(gmId, amId, gmId, timeout, true,
                          new NewcomerGuideAdsManager$1(dialog, onComplete),
                          new NewcomerGuideAdsManager$2(dialog, onComplete));
                  // Dismisses the loading dialog and cancels the pending ad once the activity is destroyed.
                  activity.getLifecycle().addObserver(new NewcomerGuideAdsManager$showExperienceNewcomerBenefitsRewardedAd$1(dialog, cancelable));
               }
            }
         }
      }
   }

   public final void preloadUnsubscribeRewarded() {
      if (!FeatureConfig.isVip()) {
         String amId = AdConfig.INSTANCE.getString("adPosId.am.rewarded.unsubscribe");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.rewarded.unsubscribe");
         if (amId == null || amId.length() == 0)
            return;

         if (gmId == null || gmId.length() == 0)
            return;

         Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.rewarded.unsubscribe");
         long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
         ApiRequests.INSTANCE.scheduleTask(gmId, amId, gmId, timeout);
      }
   }

   public final void showUnsubscribeRewardedAd(ComponentActivity activity, Function0<Unit> onComplete) {
      Intrinsics.checkNotNullParameter(onComplete, "onComplete");
      if (!FeatureConfig.isVip()) {
         // Unlike the experience path, activity may be null here: a null or destroyed activity
         // completes immediately.
         if (activity != null && !activity.isDestroyed()) {
            String amId = AdConfig.INSTANCE.getString("adPosId.am.rewarded.unsubscribe");
            String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.rewarded.unsubscribe");
            if (amId == null || amId.length() == 0) {
               onComplete.invoke();
            } else {
               if (gmId == null || gmId.length() == 0) {
                  onComplete.invoke();
               } else {
                  Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.rewarded.unsubscribe");
                  long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
                  Dialog dialog = Dialog.Companion.create(activity);
                  dialog.show();
                  // Passes false where the other two rewarded requests pass true.
                  Cancelable cancelable = ApiRequests.INSTANCE.showRewarded(gmId, amId, gmId, timeout, false,
                          new NewcomerGuideAdsManager$9(dialog, onComplete),
                          new NewcomerGuideAdsManager$5(dialog, onComplete));
                  activity.getLifecycle().addObserver(new NewcomerGuideAdsManager$showUnsubscribeRewardedAd$1(dialog, cancelable));
               }
            }
         } else {
            onComplete.invoke();
         }
      }
   }

   public final void preloadNativeBenefitsDialog() {
      if (!FeatureConfig.isVip()) {
         String amId = AdConfig.INSTANCE.getString("adPosId.am.native.newcomer_benefits_dialog");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.native.newcomer_benefits_dialog");
         if (amId == null || amId.length() == 0)
            return;

         if (gmId == null || gmId.length() == 0)
            return;

         Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.native.newcomer_benefits_dialog");
         long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
         ApiRequests.INSTANCE.preloadNative(gmId, AdConfig.INSTANCE.getNativeOptions(), amId, gmId, timeout);
      }
   }

   /**
    * The VIP and missing-id cases return Cancelable.NoOp.CANCELABLE, so the caller still gets
    * something to cancel; otherwise the Cancelable from loadNative is returned.
    */
   public final Cancelable loadNativeBenefitsDialog(ViewGroup container) {
      Intrinsics.checkNotNullParameter(container, "container");
      if (FeatureConfig.isVip()) {
         return Cancelable.NoOp.CANCELABLE;
      } else {
         String amId = AdConfig.INSTANCE.getString("adPosId.am.native.newcomer_benefits_dialog");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.native.newcomer_benefits_dialog");
         if (amId == null || amId.length() == 0) {
            return Cancelable.NoOp.CANCELABLE;
         } else {
            if (gmId == null || gmId.length() == 0) {
               return Cancelable.NoOp.CANCELABLE;
            } else {
               Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.native.newcomer_benefits_dialog");
               long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
               // On success $6 shows the ad inside container; $7 fills the slot that other calls
               // use for failure handling.
               return ApiRequests.INSTANCE.loadNative(gmId, AdConfig.INSTANCE.getNativeOptions(), amId, gmId, timeout, false,
                       new NewcomerGuideAdsManager$6(container), NewcomerGuideAdsManager$7.INSTANCE);
            }
         }
      }
   }

   public final void preloadHomeInterstitial() {
      if (!FeatureConfig.isVip()) {
         String amId = AdConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");
         if (amId == null || amId.length() == 0)
            return;

         if (gmId == null || gmId.length() == 0)
            return;

         Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
         long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
         ApiRequests.INSTANCE.scheduleInterstitial(gmId, amId, gmId, timeout);
      }
   }

   /**
    * Variant with no caller callback: the $10 and $4 singletons handle the request's outcomes.
    */
   public final void showHomeInterstitial() {
      if (!FeatureConfig.isVip()) {
         String amId = AdConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
         String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");
         if (amId == null || amId.length() == 0)
            return;

         if (gmId == null || gmId.length() == 0)
            return;

         Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
         long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
         ApiRequests.INSTANCE.sendRequest(gmId, amId, gmId, timeout, true, NewcomerGuideAdsManager$10.INSTANCE, NewcomerGuideAdsManager$4.INSTANCE);
      }
   }

   /**
    * Shows the home interstitial over the activity, then runs onDone once it is closed or could not
    * be shown; VIP users and missing ad ids go straight to onDone.
    */
   public final void showHomeInterstitial(Activity activity, Function0<Unit> onDone) {
      Intrinsics.checkNotNullParameter(onDone, "onDone");
      String amId = AdConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
      String gmId = AdConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");
      // The activity is only checked for null and destruction; nothing else in this method uses
      // it.
      if (FeatureConfig.isVip() || activity == null || activity.isDestroyed() || amId == null || amId.length() == 0
              || gmId == null || gmId.length() == 0) {
         onDone.invoke();
         return;
      }
      Long configuredTimeout = AdConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
      long timeout = configuredTimeout == null ? 8000L : configuredTimeout.longValue();
      // a named local class: an anonymous one would take the binary name of NewcomerGuideAdsManager$1
      class HomeInterstitialListener implements ads.mediation.loader.AdEventListener {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
               onDone.invoke();
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdFailed() {
               onDone.invoke();
            }
      }
      // The listener is attached before ad.load(), and onDone also fills the last argument, which
      // the other calls use for their failure handlers.
      ApiRequests.INSTANCE.sendRequest(gmId, amId, gmId, timeout, true, ad -> {
         ad.setListener(new HomeInterstitialListener());
         ad.load();
         return Unit.INSTANCE;
      }, onDone);
   }

   // Loading dialog shown while a rewarded ad is being fetched.
   public interface Dialog {
      /**
       * Lets callers write Dialog.Companion.create(...) to reach the Factory singleton.
       */
      Factory Companion = Factory.INSTANCE;

      void show();

      void dismiss();

      /**
       * The lifecycle observers call dismiss only while this returns true.
       */
      boolean isShowing();

      final class Factory {
         public static final Factory INSTANCE = new Factory();

         /**
          * Back presses and outside touches cannot close the dialog, so it stays up until code
          * dismisses it; the LoadingDialog is returned wrapped in
          * NewcomerGuideAdsManager$Dialog$Factory$1.
          */
         public final Dialog create(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setFullScreen(false);
            LoadingDialog dialog = builder.create();
            return new NewcomerGuideAdsManager$Dialog$Factory$1(dialog);
         }
      }
   }
}
