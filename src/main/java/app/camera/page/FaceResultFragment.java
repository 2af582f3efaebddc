/*
 * Base fragment for a face-effect result page. It reads its launch arguments, decodes the source
 * image on a background thread, makes a blurred copy, and drives cached, native and rewarded ads
 * whose events go to abstract hooks that subclasses implement. The background task, the UI-thread
 * continuation, the ad callbacks and teardown all share the bitmap and ad-loader fields.
 * parseArguments has to run before loadConfigFromType and processFace, which read the fields it
 * fills. initRewardAd uses whatever adPlacement holds when it runs. lazyDestroy releases the ad
 * objects and clears pending main-thread work.
 */
package app.camera.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import app.share.CameraActivity;
import app.share.GrowOldActivity;

import app.camera.feature.data.ImageRepository;
import app.crop.BitmapCropper;
import app.crop.CropImageHolder;
import app.lazyload.fragment.LazyFragment;
import app.ad.util.DisplayUtils;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.scene.SceneCardViewHolder;
import ads.cache2.NativeAdContainer2;
import ads.cache2.RewardAdLoader;
import ad.loader.AdTypeMapper;
import ads.cache2.CacheAdLoader;
import app.camera.menu.ImageEffects;
import util.BitmapUtils;
import app.ad.util.NameValuePair;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Subclasses supply the hooks. Each hook is only called on the UI thread or from ad-loader
 * callbacks, after the matching setup method has run.
 */
public abstract class FaceResultFragment extends LazyFragment {
    public String formSource;
    public String keyStr;
    public String extraType;
    public boolean extraArg1;
    public boolean extraArg2;
    public boolean extraArg3;
    public boolean hasCategory;
    public boolean exchangeGender;
    public String extraId = "";
    public String imagePath = "";
    /**
     * Stays 1 unless the extra type is multi_face_fusion, in which case it comes from the
     * face_count argument.
     */
    public int faceCount = 1;
    /**
     * Null before attach, or when the host is not a CameraActivity; most methods below return
     * early in that case.
     */
    public CameraActivity activity;
    public Bitmap resultBitmap;
    public Bitmap blurredBitmap;
    /**
     * Set to -1 when image processing fails, just before the page backs out.
     */
    public int resultCode;

    // 广告
    public String adPlacement = "PICKU2_GROW_OLD_Reward_VC8";
    public String timeText;
    public int adType;
    public int adVariant;
    public CacheAdLoader cacheAdLoader;
    public RewardAdLoader rewardAdLoader;
    public NativeAdContainer2 adContainer;
    /**
     * Only set by the native ad container's close listener in initAdContainer.
     */
    public boolean adClosed;
    public long timestamp;
    public long lastTime;
    /**
     * Bound to the main looper; everything queued on it is dropped in lazyDestroy.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AtomicBoolean loadingFlag = new AtomicBoolean(false);

    public abstract void onResultOk();
    public abstract void onAdShown();
    public abstract void onAdLoaded();
    public abstract void onAdReward();
    public abstract void onAdClose();
    public abstract void applyBitmap(Bitmap bitmap);

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host of any other type leaves activity null instead of throwing, so the fragment
        // degrades to doing nothing.
        activity = context instanceof CameraActivity ? (CameraActivity) context : null;
    }

    /**
     * Also reports gone when the fragment was never attached to a CameraActivity.
     */
    public final boolean isActivityGone() {
        CameraActivity act = activity;
        if (act == null) {
            return true;
        }
        return act.isFinishing() || act.isDestroyed();
    }

    public final String extraTypeOr(String defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        String et = extraType;
        return et != null ? et : defaultValue;
    }

    /**
     * Combines the host check with the base class's isUsable, so async results are ignored once
     * either fails.
     */
    public final boolean isAlive() {
        return !isActivityGone() && isUsable();
    }

    /**
     * Reads extraType, so it is only meaningful after parseArguments; a null type is passed
     * straight to both lookups.
     */
    public final void loadConfigFromType() {
        adPlacement = RouteBuilder.INSTANCE.getRewardId(extraType, false);
        adType = GrowOldActivity.debounce.getMultiFaceCode(extraType);
        adVariant = GrowOldActivity.debounce.getAltFaceFusionCode(extraType);
    }

    public void parseArguments() {
        Bundle args = getArguments();
        // With no bundle every field keeps its default, for example faceCount 1 and empty extraId
        // and imagePath.
        if (args == null) return;

        formSource = args.getString("form_source");
        keyStr = args.getString("key_str");
        extraType = args.getString("extra_type");
        extraArg1 = args.getBoolean("extra_arg1");
        extraArg2 = args.getBoolean("extra_arg2");
        extraId = args.getString("extra_id", "");
        imagePath = args.getString("image_path", "");
        extraArg3 = args.getBoolean("extra_arg3");
        hasCategory = args.getBoolean("hasCate");
        exchangeGender = args.getBoolean("exchange_gender");

        // areEqual tolerates a null extraType and yields false; a missing face_count key gives
        // getInt's 0.
        if (Intrinsics.areEqual("multi_face_fusion", extraType)) {
            faceCount = args.getInt("face_count");
        } else {
            faceCount = 1;
        }
    }

    @Override
    public void lazyDestroy() {
        super.lazyDestroy();

        // Each loader is released and nulled so that a later setup call builds a fresh one rather
        // than reusing a released object.
        if (adContainer != null) {
            adContainer.release();
            adContainer = null;
        }

        if (rewardAdLoader != null) {
            rewardAdLoader.release(rewardAdLoader.placement);
        }

        rewardAdLoader = null;

        if (cacheAdLoader != null) {
            // The listener is cleared before the reference is dropped.
            cacheAdLoader.setListener(null);
        }

        cacheAdLoader = null;
        // Passing null removes every pending callback and message on mainHandler, not just one
        // token.
        mainHandler.removeCallbacksAndMessages(null);
        loadingFlag.set(false);
    }

    public final void preloadAd(int adType) {
        if (!isAlive()) return;

        CameraActivity act = activity;
        if (act == null) return;

        CacheAdLoader.preload(act, adType);
    }

    /**
     * Returns an empty list when no CameraActivity is attached; otherwise the saved paths come
     * from PreviewDialogs.
     */
    public final List<String> getWatermarkPaths(Bitmap origin, Bitmap waterMark) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(waterMark, "waterMark");

        CameraActivity act = activity;
        if (act == null) {
            return new ArrayList<>();
        }
        return PreviewDialogs.INSTANCE.saveBitmaps(act, origin, waterMark);
    }

    /**
     * Keeps one CacheAdLoader per fragment, created lazily on the first call and reused after
     * that.
     */
    public final void loadAd(int adType) {
        CameraActivity act = activity;
        if (act == null) return;

        CacheAdLoader l = cacheAdLoader;
        if (l == null) {
            l = new CacheAdLoader();
        }
        cacheAdLoader = l;

        if (cacheAdLoader != null) {
            cacheAdLoader.loadAd(act, adType, false);
        }
    }

    /**
     * Maps the loader's four events onto the abstract hooks; an impression is reported through
     * onAdShown.
     */
    public final void initRewardAd() {
        CameraActivity act = activity;
        if (act == null) return;

        RewardAdLoader r = rewardAdLoader;
        if (r == null) {
            r = new RewardAdLoader();
        }
        rewardAdLoader = r;

        rewardAdLoader.setAdListener(act, new RewardAdLoader.AdListener() {
            @Override
            public void onAdLoaded(NameValuePair adInfo) {
                FaceResultFragment.this.onAdLoaded();
            }

            @Override
            public void onAdReward() {
                FaceResultFragment.this.onAdReward();
            }

            @Override
            public void onAdClose() {
                FaceResultFragment.this.onAdClose();
            }

            @Override
            public void onAdImpression() {
                FaceResultFragment.this.onAdShown();
            }
        });

        // The placement is read at this moment, so loadConfigFromType must come first for a
        // type-specific id to replace the default.
        rewardAdLoader.setPlacement(adPlacement);
    }

    /**
     * The container is built only once. Later calls just make the frame visible again, and the
     * size comes from AdTypeMapper for the current adType.
     */
    public final void initAdContainer(FrameLayout mAdContainer) {
        Intrinsics.checkNotNullParameter(mAdContainer, "mAdContainer");
        if (!isAlive()) return;

        CameraActivity act = activity;
        if (act == null) return;

        if (adContainer == null) {
            adContainer = new NativeAdContainer2(act, adType, AdTypeMapper.sizeFor(adType), NativeAdContainer2.BannerStyle.LARGE, mAdContainer);

            adContainer.setCloseListener(() -> {
                adClosed = true;
            });
        }

        mAdContainer.setVisibility(View.VISIBLE);
    }

    public final void processFace() {
        CameraActivity act = activity;
        if (act == null) return;

        // The decode runs off the UI thread because Glide's get() and Future.get() both block.
        Task.callInBackground(() -> {
            try {
                if (extraArg3) {
                    // Integer.MIN_VALUE in both dimensions is Glide's original-size request, so
                    // the image is loaded unscaled and then shrunk by scaleDownBitmap.
                    Bitmap temp = Glide.with(this)
                            .asBitmap()
                            .load(this.imagePath)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();

                    SceneCardViewHolder api = SceneCardViewHolder.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(temp, "temp");
                    resultBitmap = api.scaleDownBitmap(temp);
                } else {
                    // If any link in this chain is null (no future, holder, bytes or cropper), no
                    // branch assigns resultBitmap, and the task then reports failure unless a
                    // previous run left a bitmap there.
                    Future<CropImageHolder> future = ImageRepository.instance().loadHolder(keyStr);
                    CropImageHolder item = future == null ? null : future.get();
                    byte[] data = item == null ? null : item.getBytes();
                    BitmapCropper cropper = item == null ? null : item.getCropper();
                    Boolean ok = cropper == null ? null : cropper.isCropEnabled();

                    // Uses the cropper's own decode when cropping is enabled; otherwise the raw
                    // bytes are decoded scaled to the screen width and height.
                    if (Intrinsics.areEqual(ok, Boolean.TRUE)) {
                        resultBitmap = cropper.decode(data);
                    } else if (data != null) {
                        resultBitmap = BitmapUtils.decodeScaledBytes(data, DisplayUtils.getScreenWidth(act), DisplayUtils.getScreenHeight(act), true);
                    }
                }

                blurredBitmap = ImageEffects.blurBitmap(act, resultBitmap, 25);

                // Success needs both bitmaps; any exception, including one thrown by get(), is
                // turned into false.
                return resultBitmap != null && blurredBitmap != null;
            } catch (Exception e) {
                return false;
            }

        }).continueWith(task -> {
            // The continuation runs on the UI thread and does nothing if the fragment or host has
            // gone in the meantime.
            if (!isAlive()) return Unit.INSTANCE;

            boolean success = task.getResult();
            if (success) {
                if (blurredBitmap != null) {
                    applyBitmap(blurredBitmap);
                }
                onResultOk();
            } else {
                // On failure it records -1 and leaves the page through the host's back handling.
                resultCode = -1;
                act.onBackPressed();
            }
            return Unit.INSTANCE;

        }, Task.UI_THREAD_EXECUTOR);
    }
}
