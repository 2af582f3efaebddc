/*
 * Runs one rewarded-ad request: a material ad from BaseMaterialView goes first, and a backup
 * interstitial from Preconditions2 (placement 24) is used when that first ad fails or is too slow.
 * requestAd posts two 5-second timeout messages and starts the material ad. Its callbacks go
 * through adListener, which sets stage. The backup's callbacks go through adCallback, which sets
 * adState. tryShow and the handler read both fields to decide whether to start the backup, show
 * it, or give up, and the result reaches the attached SeekBarAdjuster. release detaches
 * everything, so no outcome is delivered after it.
 */
package ads.cache2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.core.sdk.display.check.AdShowChecker;
import ads.core.sdk.reward.cache2.config.AdIdResolver;
import app.ad.date.RewardCounter;
import app.ads.listener.AdListenerUtil;
import app.ads.listener.NativeAdCallback;
import ads.core.sdk.reward.cache2.listener.NativeAdListener;
import app.stats.bridge.EventReportKt;
import adapter.loader.InterstitialAd2;
import adapter.loader.MediationAd;
import app.ad.util.NameValuePair;
import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;

/**
 * 物料广告组，管理广告加载、展示与事件上报
 */
public class FilterGroup {
  /**
   * Receives the final outcome. It is null before attach and after release, so every call on it is
   * guarded.
   */
  public SeekBarAdjuster listener;
  public Context context;
  public String basePath;
  // 广告阶段：0-请求中, 1-失败, 2-成功
  public int stage = 0;
  // 广告状态：0-加载中, 1-失败, 2-成功
  public int adState = -1;
  /**
   * The first choice, a material ad. Preconditions2 below is the backup interstitial.
   */
  public BaseMaterialView materialView;
  public Preconditions2 loader;

  // 展示回调
  public interface AdListener extends SeekBarAdjuster {
    void onAdImpression();
  }

  // 加载、失败与关闭回调
  public interface SeekBarAdjuster {
    void onLoaded();
    void onFailed(@Nullable NameValuePair error);
    void onClosed();
  }

  /**
   * Both timeout messages are posted together, so 10000 is handled first. Its startLoad resets
   * adState to 0 and re-arms 10001, so the backup ad gets its own timeout before the cancel branch.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 10000:
          startLoad();
          if (handler != null) {
            handler.removeMessages(10001);
            handler.sendEmptyMessageDelayed(10001, 5000L);
          }
          break;
        case 10001:
          // Worked timeline: requestAd runs at t=0, message 10000 at t=5s starts the backup, and
          // message 10001 at t=10s decides. At that point a loaded backup is shown, and anything
          // else ends the request.
          if (adState == 2) {
            loader.show(null, 24, true);
          } else {
            if (materialView != null) materialView.cancel();
            if (listener != null) {
              // The same rule as the adState 1 branch of tryShow: no network reports onFailed,
              // otherwise onClosed.
              if (!NetworkUtils.isNetworkAvailable(AppInfoFacade.getContext())) {
                listener.onFailed(null);
              } else {
                listener.onClosed();
              }
            }
          }
          // The material view is destroyed in both branches, so the first ad cannot report
          // anything after the deadline.
          if (materialView != null) materialView.destroy();
          break;
      }
    }
  };

  // 广告回调
  public NativeAdCallback adCallback = new NativeAdCallback() {
    @Override
    public void onAdReady(MediationAd ad) {
      AdListenerUtil.notifyReady(this, ad);
    }

    @Override
    public void onAdLoaded() {
      // adState is set before tryShow. If the material ad has already failed, the backup shows at
      // once. If it is still pending, timeout 10001 shows the backup instead.
      adState = 2;
      tryShow();
      reportEvent("ad_fill_code", "200");
    }

    @Override
    public void onAdFailed(NameValuePair error) {
      adState = 1;
      tryShow();
      // The fill code is the error's value, or null when no error object is given.
      reportEvent("ad_fill_code", error == null ? null : error.value);
    }

    @Override
    public void onAdImpression() {
      if (listener != null) {
        listener.onLoaded();
      }
      reportEvent("ad_impression");
    }

    @Override
    public void onAdClosed() {
      if (listener != null) {
        listener.onClosed();
      }
      reportEvent("ad_reward");
    }
  };

  // 广告监听
  public NativeAdListener adListener = new NativeAdListener() {
    @Override
    public void onAdImpression() {}

    @Override
    public void onAdLoaded() {
      // The material ad won, so both timeouts are cancelled. This keeps the backup from loading or
      // being shown on top of it.
      stage = 2;
      if (handler != null) {
        handler.removeMessages(10001);
        handler.removeMessages(10000);
      }
      if (listener != null) {
        listener.onLoaded();
      }
    }

    @Override
    public void onAdFailed(NameValuePair error) {
      stage = 1;
      tryShow();
    }

    @Override
    public void onAdClose() {
      if (listener != null) {
        listener.onClosed();
      }
    }

    @Override
    public void onAdFinished() {
      if (listener != null) {
        listener.onClosed();
      }
    }
  };

  public FilterGroup() {
    materialView = new BaseMaterialView();
    loader = new Preconditions2();
  }

  /**
   * adState 0 means the backup is in flight. In that state tryShow does nothing, and only timeout
   * 10001 can end the wait.
   */
  public final void startLoad() {
    adState = 0;
    loader.setListener(adCallback);
    loader.load(24, false, true);
    reportEvent("ad_request");
  }

  public final void reportEvent(String eventKey, @Nullable String errorCode) {
    // The id is resolved from the fixed placement name on every report. basePath is set by
    // requestAd, so it is null in reports sent before any request.
    String adId = AdIdResolver.getInstance().resolveId("PICKU2_RewardBackup_Inter_VC49");
    EventReportKt.reportRewardEvent(
        "operation_reward_ad",
        basePath,
        eventKey,
        "PICKU2_RewardBackup_Inter_VC49",
        adId,
        null,
        "interst",
        null,
        errorCode);
  }

  public void loadAd(@NonNull String path) {
    requestAd("", path);
  }

  public final void reportEvent(String eventKey) {
    reportEvent(eventKey, null);
  }

  /**
   * Acts only once the material ad has failed (stage 1). It then branches on the backup's state:
   * -1 never started, 0 loading, 1 failed, 2 loaded.
   */
  public final void tryShow() {
    if (stage == 1) {
      // Removing 10000 stops the timeout from starting a second backup load. 10001 stays in the
      // queue as the deadline.
      if (adState == -1) {
        if (handler != null) {
          handler.removeMessages(10000);
        }
        startLoad();
      } else if (adState == 2) {
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
        // With no listener the ad is shown without asking AdShowChecker. Otherwise a refusal from
        // AdShowChecker is reported as onFailed.
        if (listener == null || AdShowChecker.canShow(context)) {
          loader.show(null, 24, true);
        } else {
          listener.onFailed(null);
        }
      } else if (adState == 1) {
        if (listener != null) {
          if (!NetworkUtils.isNetworkAvailable(AppInfoFacade.getContext())) {
            listener.onFailed(null);
          } else {
            listener.onClosed();
          }
        }
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
      }
    }
  }

  /**
   * Afterwards handler is null, so a later requestAd posts no timeouts. Clearing the loader's
   * listener keeps late backup callbacks from reaching adCallback.
   */
  public void release(String reason) {
    if (materialView != null) {
      materialView.release(reason);
    }
    loader.setListener(null);
    listener = null;
    if (context != null) {
      context = null;
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  public void requestAd(String adKey, @NonNull String path) {
    // Resetting basePath, stage and adState lets one group be reused for a new request.
    basePath = path;
    stage = 0;
    adState = -1;
    if (handler != null) {
      handler.sendEmptyMessageDelayed(10000, 5000L);
      handler.sendEmptyMessageDelayed(10001, 5000L);
    }

    materialView.setCallback(new BaseMaterialView.SeekBarAdjuster() {
      @Override
      public void onAdReady(InterstitialAd2 ad) {
        NativeAdStub.bind(this, ad);
      }

      @Override
      public void onAdLoaded() {
        if (adListener != null) {
          adListener.onAdLoaded();
        }
      }

      @Override
      public void onAdImpression() {
        if (adListener != null) {
          adListener.onAdImpression();
        }
        if (listener instanceof AdListener) {
          ((AdListener) listener).onAdImpression();
        }
      }

      @Override
      public void onAdFailed(NameValuePair error) {
        if (adListener != null) {
          adListener.onAdFailed(error);
        }
      }

      // A click increments RewardCounter and is reported to the listener as onClosed through
      // onAdFinished.
      @Override
      public void onAdClicked() {
        RewardCounter.instance.increment();
        if (adListener != null) {
          adListener.onAdFinished();
        }
      }

      @Override
      public void onAdError(NameValuePair error) {
        if (adListener != null) {
          adListener.onAdFailed(error);
        }
      }

      @Override
      public void onAdClosed() {
        if (adListener != null) {
          adListener.onAdClose();
        }
      }
    });
    materialView.load(adKey, path);
  }

  /**
   * Stores the application context that AdShowChecker reads in tryShow. Outcomes that arrive
   * before attach find no listener and are dropped.
   */
  public void attach(Context context, SeekBarAdjuster listener) {
    this.context = context.getApplicationContext();
    this.stage = 0;
    this.adState = -1;
    this.listener = listener;
  }
}
