package app.core.module.ad.loader.inter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SplittableRandom;

import ads.listeners.DismissOnlyListener;
import ads.listeners.ExecutableRequestFactory;
import adapter.loader.AdRequest2;
import adapter.loader.MediationAd;
import app.mediation.adapter.AdapterRegistry;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

import ads.cache2.RewardAdHelper;
import ad.loader.AdTypeMapper;
import app.ad.date.AdRecordStore;
import app.ad.dialog.LoadingDialogFragment;
import app.photo.main.common.ad.proxy.AdConfigProxy;
import app.sdk.ads.core.ad.loader.StringDecoder;
import app.lazyload.fragment.AppContextHolder;

import static app.core.module.ad.loader.AdLoaderKeys.saving_background;
import static app.stats.bridge.EventReportKt.reportDetailEventMedium;

public class InterstitialLoadingHelper {

    public LoadingDialogFragment instanceCreator;
    public ToastUtil callback;
    public Context context;
    public int adSlot;
    public boolean shown = false;
    public boolean active = true;
    public static final Set<String> pendingKeys = new HashSet<>();
    public long startTime;
    public long configTimeout = 1000;
    public long adTimeout;
    public static final Map<String, MediationAd> adCache = new HashMap<>();
    public boolean homeKeyPressed;
    public boolean canShow;
    // Polls every 50 ms: updates the progress and shows a cached ad once the randomized wait has passed.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - startTime;
            // The first 800 ms count as zero progress, so the bar starts moving only after that
            // grace period; before it the computed value is negative.
            long adjustedElapsed = elapsed - 800;
            // Progress is measured against configTimeout, not against the 800 ms offset: with
            // configTimeout 3000 and 2300 ms elapsed, (1500 * 100) / 3000 gives 50.
            int progress = (int) (adjustedElapsed * 100 / configTimeout);
            // Capped at 99 so the bar never reads complete while the dialog is still open.
            if (progress > 99) {
                progress = 99;
            }
            if (instanceCreator != null) {
                instanceCreator.setLoadingProgress(progress);
            }
            // Uses the same 800 ms offset as progress, so this turns true at 800 + configTimeout
            // ms after startTime.
            progressDone = adjustedElapsed >= configTimeout;

            // The active flag makes the show attempt run once per startLoading; later ticks only
            // keep the progress moving.
            if (active && adjustedElapsed >= adTimeout) {
                active = false;
                if (canShow && !homeKeyPressed) {
                    boolean shown=false;
                    String adKey = AdTypeMapper.getAdKey(adSlot);
                    String adId = AdConfigProxy.getInstance().getPositionId(adKey);
                    MediationAd ad = adCache.get(adId);
                    String code=null;
                    if (ad != null && isAdUsable(ad)) {
                        flowFinished = true;
                        progressDone = true;
                        displayAd(context, ad, adSlot);
                        shown=true;
                        code="200";
                    }else {
                        flowFinished = true;
                        timeExpired = true;
                        code="-1";
                    }
                    reportDetailEventMedium("operation_inter_ad", null,
                            "ad_request", adKey, adId,
                            null, "inter", null, code,null);
                    reportDetailEventMedium("operation_inter_ad", null,
                            "ad_fill_code", adKey, adId,
                            null, "inter", null, code,null);
                    // After a show, polling stops here; dismissal then comes from the ad's dismiss
                    // callback or the one-second check in displayAd.
                    if (shown)return;
                }
            }
            // Keeps ticking every 50 ms until progressDone; the final tick marks every step
            // finished and tries to close the dialog.
            if (!progressDone) {
                handler.sendEmptyMessageDelayed(0, 50);
            } else {
                flowFinished = true;
                timeExpired = true;
                tryDismiss(false);
            }
        }
    };
    public boolean progressDone = false;
    public boolean dismissRequested = false;
    public boolean timeExpired = false;
    public boolean flowFinished = false;

    public void registerReceiver(Context context, HomeKeyReceiver mHomeKeyReceiver) {
        if (context != null && mHomeKeyReceiver != null) {
            IntentFilter mHomeKeyFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(mHomeKeyReceiver, mHomeKeyFilter);
        }
    }

    public void startLoading(Context activity, String title, Bitmap thumbnail, int adSlot, ToastUtil util) {
        callback = util;
        context = activity;
        this.adSlot = adSlot;
        instanceCreator = new LoadingDialogFragment();
        instanceCreator.setLoadingText(title);
        instanceCreator.setLoadingProgress(0);
        instanceCreator.setCloseListener(() -> {
            ToastUtil cb = callback;
            if (cb != null) {
                cb.onFinish();
                // Clearing the callback ensures onFinish runs once, whether the close button or
                // tryDismiss fires first.
                callback = null;
            }
            return null;
        });
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            instanceCreator.show(fm, "ad_loading");
        }
        homeKeyPressed = false;
        progressDone = false;
        dismissRequested = false;
        timeExpired = false;
        flowFinished = false;

        StringDecoder config = StringDecoder.getInstance();
        configTimeout = config.getLoadingWaitingTime(adSlot);
        // Worked example: configTimeout 3000 gives adjustedConfig 2200, and jitter 20..39 puts
        // adTimeout between 1240 and 1658 ms of adjusted time.
        long adjustedConfig = configTimeout - 800;
        int jitterPercent = randomOffset();
        // adTimeout is always below configTimeout for positive adjustedConfig, so the cached ad is
        // tried before progress finishes.
        adTimeout = 800 + adjustedConfig * jitterPercent / 100;
        startTime = System.currentTimeMillis();
        // When the ad may not be shown, both flags are set at once so only progressDone and
        // dismissRequested still gate tryDismiss.
        canShow = canShowAd(adSlot, activity);
        if (!canShow) {
            timeExpired = true;
            flowFinished = true;
        }
        active = true;
        // Flags are reset before the first tick so a reused instance does not close its dialog at
        // once.
        handler.sendEmptyMessageDelayed(0, 50);
    }

    public void unregisterReceiver(Context context, HomeKeyReceiver mHomeKeyReceiver) {
        if (context != null && mHomeKeyReceiver != null) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    public interface ToastUtil {
        void onFinish();
    }

    public void requestDismiss(boolean show) {
        dismissRequested = true;
        tryDismiss(false);
    }

    // Closes the loading dialog and notifies the callback once every step has finished.
    public void tryDismiss(boolean afterHomeKey) {
        if (afterHomeKey && !homeKeyPressed) {
            return;
        }
        if (afterHomeKey) {
            homeKeyPressed = false;
        }
        // All four flags must be set and the home key must not be pending; otherwise the dialog
        // stays open until a later call.
        if (progressDone && dismissRequested && flowFinished && timeExpired && !homeKeyPressed) {
            LoadingDialogFragment dialog = instanceCreator;
            if (dialog != null) {
                dialog.dismiss();
                instanceCreator = null;
            }
            ToastUtil cb = callback;
            if (cb != null) {
                cb.onFinish();
                callback = null;
            }
        }
    }

    public final void displayAd(Context activity, MediationAd ad, int adSlot) {
        ad.setEventListener(new DismissOnlyListener() {
            @Override
            public void onAdClicked() {
                String adKey = AdTypeMapper.getAdKey(adSlot);
                reportDetailEventMedium("operation_inter_ad", null,
                        "ad_click", adKey,
                        AdConfigProxy.getInstance().getPositionId(adKey),
                        null, "inter", null, null,ad.getSource());
            }

            @Override
            public void onAdDismissed() {
                // Detaches the listener before release so no further callbacks reach this
                // instance.
                ad.setEventListener(null);
                ad.release();
                if (instanceCreator != null) {
                    // Once the ad closes, the dialog can no longer be cancelled and its close
                    // listener is dropped, so onFinish comes only from tryDismiss.
                    instanceCreator.setCancelable(false);
                    instanceCreator.setCloseListener(null);
                }
                timeExpired = true;
                tryDismiss(false);
                String adKey = AdTypeMapper.getAdKey(adSlot);
                reportDetailEventMedium("operation_inter_ad", null,
                        "ad_close", adKey,
                        AdConfigProxy.getInstance().getPositionId(adKey),
                        null, "inter", null, null,ad.getSource());
            }

            @Override
            public void onAdImpression() {
                // Clearing shown stops the one-second fallback in displayAd from closing the
                // dialog after the ad has really appeared.
                shown = false;
                // ad count +1
                AdRecordStore.saveRecord(activity==null? AppContextHolder.getAppContext() :activity,adSlot+AdRecordStore.keyAdDayCount,adSlot+AdRecordStore.keyAdLastTime);
                // save reward time
                AdRecordStore.saveRewardTime(activity==null? AppContextHolder.getAppContext() :activity);

                String adKey = AdTypeMapper.getAdKey(adSlot);
                reportDetailEventMedium("operation_inter_ad", null,
                        "ad_impression", adKey,
                        AdConfigProxy.getInstance().getPositionId(adKey),
                        null, "inter", null, null,ad.getSource());
                // save background show time
                AdRecordStore.saveTimeMillis(activity==null? AppContextHolder.getAppContext() :activity, saving_background);
                if (instanceCreator != null) instanceCreator.setCancelable(true);
            }
        });
        String adKey = AdTypeMapper.getAdKey(adSlot);
        reportDetailEventMedium("operation_inter_ad", null,
                "ad_show", adKey,
                AdConfigProxy.getInstance().getPositionId(adKey),
                null, "inter", null, null,ad.getSource());
        // ad.show and the handler work must run on the main thread; from any other thread they are
        // posted to the UI executor.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ad.show();
            allowDialogCancel();
            shown = true;
            // If no impression arrives within one second, the wait is treated as expired and the
            // dialog may close.
            handler.postDelayed(() -> {
                if (shown) {
                    timeExpired = true;
                    tryDismiss(false);
                }
            }, 1000);
        } else {
            Task.call(() -> {
                ad.show();
                allowDialogCancel();
                shown = true;
                handler.postDelayed(() -> {
                    if (shown) {
                        timeExpired = true;
                        tryDismiss(false);
                    }
                }, 1000);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public final void allowDialogCancel() {
        if (instanceCreator != null) instanceCreator.setCancelable(true);
    }

    public HomeKeyReceiver createReceiver() {
        return new HomeKeyReceiver();
    }

    public class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the home-key reason counts; other system dialog closes such as recent apps
                // are ignored.
                if (!TextUtils.equals("homekey", reason)) {
                    return;
                }
                homeKeyPressed = true;
            }
        }
    }

    public void cancelHandler() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public final boolean canShowAd(int adSlot, Context activity) {
        StringDecoder config = StringDecoder.getInstance();
        boolean block = RewardAdHelper.getInstance().isRewarded();
        if (block) {
            return false;
        }
        boolean enabled = config.isAdEnabled(adSlot);
        if (!enabled) {
            return false;
        }
        long interval = config.getInterstitialGlobalIntervalMs();
        long rewardTime = AdRecordStore.getInterstitialLastTime(activity);
        long now = System.currentTimeMillis();
        // A reward shown less than the global interval ago blocks this ad.
        if (now - rewardTime < interval) {
            return false;
        }
        long interval1 = config.getNewMinDisplayIntervalMs(adSlot);
        long lastTime = AdRecordStore.getLongValue(activity, adSlot + AdRecordStore.keyAdLastTime,0L);
        // Math.abs lets a clock set back still be compared by distance; a missing timestamp
        // defaults to 0, which passes any cooldown.
        return Math.abs(System.currentTimeMillis() - lastTime)>=interval1;
    }

    public static void preloadAd(Context context, int adSlot) {
        if (context == null) return;
        String adKey = AdTypeMapper.getAdKey(adSlot);
        String adId = AdConfigProxy.getInstance().getPositionId(adKey);
        if (TextUtils.isEmpty(adId)) return;
        boolean adEnabled = AdTypeMapper.isNetworkAvailable(context, adSlot);
        if (!adEnabled) return;
        String adParam = app.ads.core.cache.loader.config.AdConfigHolder.getConfig().getAdType(adKey);
        MediationAd older = adCache.get(adId);
        // A loaded ad still ready in the cache is kept instead of loading another.
        if (isAdUsable(older)) return;
        // pendingKeys stops a second load for the same id while one is in flight; both load
        // callbacks clear it.
        if (pendingKeys.contains(adId)) return;
        pendingKeys.add(adId);
        AdRequest2.AdRequestBuilder builder = new AdRequest2.AdRequestBuilder(AdapterRegistry.DEFAULT);
        builder.setPreload(true);
        AdRequest2 adRequest = builder.build();
        MediationAd ad = new MediationAd(context, adId, adParam, adRequest);
        ad.load(new ExecutableRequestFactory() {
            @Override
            public void onAdReady(@NonNull MediationAd ad, boolean shouldShowLoadedToast) {
                adCache.put(adId, ad);
                pendingKeys.remove(adId);
            }

            @Override
            public void onAdFailed(@NonNull NameValuePair error, AdItem item) {
                pendingKeys.remove(adId);

            }

            @Override
            public void onAdStart(AdItem item) {

            }
        });
        ad.start();
        reportDetailEventMedium("operation_inter_ad", null,
                "ad_pre_load", adKey, adId,
                null, "inter", null, null,null);
    }

    public static void cacheAd(String key, MediationAd adWrapper) {
        // Only ads that are loaded, not failed and not yet displayed enter the cache.
        if (isAdUsable(adWrapper)) {
            adCache.put(key, adWrapper);
        }
    }

    public static MediationAd getCachedAd(String key) {
        return adCache.get(key);
    }

    public static void removeCache(String key) {
        adCache.remove(key);
    }

    public static boolean isAdUsable(MediationAd adWrapper) {
        if (adWrapper == null) return false;
        // Null counts as unusable, so callers can pass a cache miss directly.
        return !adWrapper.isLoading() && !adWrapper.isFailed() && !adWrapper.isDisplayed();
    }

    public final int randomOffset() {
        // Returns a percentage from 20 to 39 inclusive; SplittableRandom is used where the API
        // level provides it.
        return (20 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new SplittableRandom().nextInt(20) : new Random().nextInt(20)));
    }
}
