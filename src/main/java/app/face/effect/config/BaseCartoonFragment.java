/*
 * Base for face-effect screens: it reads launch options from its arguments bundle, loads the
 * user's photo and a blurred copy on a background thread, and gates the result behind a reward ad.
 * processInBackground hands its success flag to handleAdResult on the UI thread. handleAdResult
 * then either shows the blurred bitmap and calls onAdSuccess, or backs out of the activity on
 * failure. Subclasses supply the ad and display hooks. The cached activity, both bitmaps and
 * RouteBuilder's shared fusion parameters are cleared in lazyDestroy, and the ad and processing
 * entry points return early once activity is null.
 */
package app.face.effect.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.util.NameValuePair;

import ads.cache2.CacheAdLoader;
import ads.cache2.NativeAdContainer2;
import ads.cache2.RewardAdLoader;
import app.lazyload.fragment.LazyFragment;
import app.face.effect.config.scene.SceneCardViewHolder;

import kotlin.Unit;

public abstract class BaseCartoonFragment extends LazyFragment {
    /**
     * These fields are filled by readArguments from the keys CartoonFragmentBuilder.build writes.
     * Missing string keys fall back to "", and extraIncrease falls back to "0"; formSource and
     * keyStr can stay null.
     */
    public String formSource;
    public String keyStr;
    public String extraType;
    public boolean extraArg1, extraArg2, extraArg3;
    public String extraId = "";
    public String imagePath = "";
    /**
     * faceCount defaults to 1 both here and when the "face_count" key is absent.
     */
    public int faceCount = 1;
    public boolean exchangeGender;
    public boolean hasCate;
    public boolean isYounger;
    /**
     * This default placement is used until initAdConfig replaces it with the id RouteBuilder picks
     * for extraType and isYounger.
     */
    public String adPlacement = "PICKU2_CARTOON_FACE_Reward_VC8";
    public Activity activity;
    public NativeAdContainer2 adContainer;



    public CacheAdLoader cacheAdLoader;
    public RewardAdLoader interstitialAd;

    /**
     * Bound to the main looper; lazyDestroy drops every pending callback on it so nothing posted
     * runs after teardown.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AtomicBoolean processing = new AtomicBoolean();

    public String extraAge = "";
    public String extraIncrease = "0";

    /**
     * Set on the UI thread by processInBackground and recycled in lazyDestroy, so nothing may keep
     * drawing them after teardown.
     */
    public Bitmap cutoutBitmap;
    public Bitmap blurredBitmap;

    public BaseCartoonFragment() {
        extraType = "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves activity null, which makes the ad and processing methods
        // below return without doing anything.
        activity = context instanceof Activity ? (Activity) context : null;
    }

    public final void loadAndShowAd() {
        Activity act = activity;
        if (act == null)
            return;
        // Reuses the loader from an earlier call if there is one, and stores it before loadAd so
        // getInterstitialAd returns the instance these callbacks belong to.
        RewardAdLoader ad = interstitialAd != null ? interstitialAd : new RewardAdLoader();
        setInterstitialAd(ad);
        // Each ad callback is forwarded one-to-one to an abstract hook, so subclasses decide what
        // closing, failing, earning a reward or an impression means.
        ad.loadAd(act, new RewardAdLoader.AdListener() {
            @Override
            public void onAdError() {
                BaseCartoonFragment.this.onAdError();
            }

            @Override
            public void onAdClose() {
                BaseCartoonFragment.this.onAdClosed();
            }

            @Override
            public void onRewardEarned(NameValuePair pair) {
                BaseCartoonFragment.this.onRewardGranted();
            }

            @Override
            public void onAdImpression() {
                BaseCartoonFragment.this.onImpression();
            }
        });
        // The placement is applied after loadAd has been called; initAdConfig must run beforehand
        // for adPlacement to hold the effect-specific id rather than the default.
        ad.setPlacement(adPlacement);
    }

    public final Bitmap loadImageBitmap() throws InterruptedException, ExecutionException {
        // Blocks until Glide decodes the image at full size, so it must run off the main thread;
        // processInBackground calls it inside its background task, and a failed load surfaces as
        // ExecutionException.
        return Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();
    }

    public final RewardAdLoader getInterstitialAd() {
        return interstitialAd;
    }

    public abstract boolean onCheck(boolean success);

    public final void handleAdResult(boolean success) {
        // Nothing happens when the activity is gone or the fragment is not usable, so a result
        // arriving after teardown is dropped.
        if (!canShowAd())
            return;
        if (success) {
            Bitmap bmp = blurredBitmap;
            if (bmp != null) {
                showBlurredBitmap(bmp);
            }
            onAdSuccess();
        } else {
            Activity act = activity;
            if (act != null) {
                act.onBackPressed();
            }
        }
    }

    public abstract void onAdError();
    public abstract void onAdClosed();
    public abstract void onRewardGranted();
    public abstract void onImpression();
    public abstract void onAdSuccess();

    public final void initAdConfig() {
        // Resolves the reward placement from the effect type and the younger flag, and records the
        // same type as both effect type and effect name on the shared RouteBuilder.
        adPlacement = RouteBuilder.INSTANCE.getRewardId(extraType, isYounger);
        RouteBuilder.INSTANCE.setEffectType(extraType);
        RouteBuilder.INSTANCE.setEffectName(extraType);
    }

    public final void showCacheAd(int adRequestCode) {
        if (!canShowAd())
            return;
        Activity act = activity;
        if (act == null)
            return;

        CacheAdLoader.showAd(act, adRequestCode);
    }

    public abstract void showBlurredBitmap(Bitmap bmp);

    public void readArguments() {
        // Without arguments every field keeps its initializer value. Missing string keys become
        // "", so extraType, extraId and imagePath are never null after this; for example, a bundle
        // without "image_path" leaves imagePath as "".
        Bundle arg = getArguments();
        if (arg != null) {
            formSource = arg.getString("form_source");
            keyStr = arg.getString("key_str");
            String type = arg.getString("extra_type");
            this.extraType = type != null ? type : "";
            extraArg1 = arg.getBoolean("extra_arg1");
            extraArg2 = arg.getBoolean("extra_arg2");
            String eid = arg.getString("extra_id");
            this.extraId = eid != null ? eid : "";
            String iPath = arg.getString("image_path");
            this.imagePath = iPath != null ? iPath : "";
            extraArg3 = arg.getBoolean("extra_arg3");
            hasCate = arg.getBoolean("hasCate");
            exchangeGender = arg.getBoolean("exchange_gender");
            faceCount = arg.getInt("face_count", 1);
            // The two-argument getString returns its default when the key is missing or mapped to
            // null, so extraAge ends as "" and extraIncrease as "0" in those cases.
            String age = arg.getString("extra_age", "");
            extraAge = age;
            String increase = arg.getString("extra_increase", "0");
            extraIncrease = increase;
            isYounger = arg.getBoolean("is_younger");
        }
    }

    @Override
    public void lazyDestroy() {
        super.lazyDestroy();
        // Teardown runs in this order: ad resources, pending main-thread work, the shared
        // RouteBuilder state, the bitmaps, and last the activity reference.
        NativeAdContainer2 ref = adContainer;
        if (ref != null) {
            ref.release();
        }
        final CacheAdLoader adLoader = cacheAdLoader;
        if (adLoader != null) {
            adLoader.setListener(null);
        }
        cacheAdLoader = null;
        mainHandler.removeCallbacksAndMessages(null);
        processing.set(false);
        // Clearing the shared crop item and fusion parameters means a background pass still
        // running afterwards reads null fusion parameters and yields false.
        RouteBuilder.INSTANCE.mCropSubMenu(null);
        RouteBuilder.INSTANCE.setFusionParams(null);
        Bitmap ref1 = cutoutBitmap;
        if (ref1 != null) {
            ref1.recycle();
        }
        cutoutBitmap = null;
        Bitmap ref2 = blurredBitmap;
        if (ref2 != null) {
            ref2.recycle();
        }
        blurredBitmap = null;
        // Nulling activity is what tells a pending processInBackground continuation to recycle its
        // bitmaps rather than store them.
        activity = null;
    }

    public final boolean canShowAd() {
        // True only when the activity is attached, is neither finishing nor destroyed, and
        // isUsable reports true.
        return !isActivityInvalid() && isUsable();
    }

    public final boolean isActivityInvalid() {
        Activity act = activity;
        if (act == null)
            return true;
        if (!act.isFinishing() && !act.isDestroyed())
            return false;
        return true;
    }

    // loads the source and blurred bitmaps off the main thread, then handles the result on the UI thread
    public final void processInBackground() {
        final Activity act = activity;
        if (act == null)
            return;
        // A two-slot array carries the loaded bitmap (slot 0) and its blurred copy (slot 1) out of
        // the lambda, because captured locals must be effectively final.
        final Bitmap[] out = new Bitmap[2];
        Task.callInBackground(() -> {
            try {
                Bitmap bmp;
                // extraArg3 is the crop flag set by CartoonFragmentBuilder.setImage; when it is
                // true the image comes from imagePath, otherwise from the shared FusionBitmapSource
                // using keyStr.
                if (extraArg3) {
                    final Bitmap temp = loadImageBitmap();
                    bmp = SceneCardViewHolder.INSTANCE.scaleDownBitmap(temp);
                } else {
                    bmp = null;
                    FusionBitmapSource params = RouteBuilder.INSTANCE.getFusionParams();
                    if (params != null) {
                        bmp = params.loadBitmap(act, keyStr);
                    }
                }
                out[0] = bmp;
                Bitmap blurBmp = null;
                // FusionBitmapSource is read again here because the blur step needs it in both branches;
                // if it has been cleared, blurredBitmap stays null and the result is false.
                FusionBitmapSource params = RouteBuilder.INSTANCE.getFusionParams();
                if (params != null) {
                    blurBmp = params.blur(act, bmp, 25);
                }
                out[1] = blurBmp;
                return bmp != null && blurBmp != null;
            } catch (Exception ignored) {
            }
            // Any exception while loading or blurring, including an interrupted Glide request,
            // becomes a false result instead of a faulted task.
            return false;
        }).continueWith(it -> {
            // If lazyDestroy ran while the task was in the background, the new bitmaps are
            // recycled instead of assigned, and handleAdResult then stops at its canShowAd check
            // because activity is null.
            if (activity == null) {
                if (out[0] != null) out[0].recycle();
                if (out[1] != null) out[1].recycle();
            } else {
                cutoutBitmap = out[0];
                blurredBitmap = out[1];
            }
            // The background lambda catches its exceptions and returns a Boolean on every path, so
            // the result here is true or false.
            Object obj = it.getResult();
            handleAdResult(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void setInterstitialAd(RewardAdLoader interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public final void loadCacheAd(int adRequestCode) {
        final Activity act = activity;
        if (act == null)
            return;
        CacheAdLoader adLoader = cacheAdLoader;
        // Lazily creates the loader and keeps it in cacheAdLoader so lazyDestroy can detach
        // its listener.
        if (adLoader == null) {
            adLoader = new CacheAdLoader();
        }
        cacheAdLoader = adLoader;
        if (adLoader != null) {
            adLoader.loadAd(act, adRequestCode, false);
        }
    }
}
