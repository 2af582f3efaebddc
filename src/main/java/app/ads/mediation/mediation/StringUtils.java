package app.ads.mediation.mediation;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import ads.mediation.loader.AdKey;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.AdSlotKey;
import ads.mediation.loader.SplashAdRef;
import app.ads.util.AdEventTracker;
import ad.gromore.SplashAdWrapper;
import ads.mediation.loader.AdLoader.ActivityAdLoader;
import app.ads.mediation.loader.util.Cancellable;
import app.ads.config2.BaseAdPresenter;
import app.ads.mediation.ecpm.EcpmUtils;
import ad.network.request.BaseAdRequest;
import ad.network.request.ExtendedAdRequest;
import app.camera.core.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StringUtils extends ActivityAdLoader<ExtendedAdRequest, BaseAdPresenter<ExtendedAdRequest>> {
    public GMSplashAd splashAd;

    // Static bridges to the inherited members, used by the anonymous load callback.
    public static final void loadWithKey(StringUtils loader, ExtendedAdRequest request, AdSlotKey key) {
        loader.reportError(request, key);
    }

    public static final String describeRequest(StringUtils loader, ExtendedAdRequest request) {
        return loader.describe(request);
    }

    public static final void reportSuccess(StringUtils loader, ExtendedAdRequest request, String raw, Double price, boolean isTestMode) {
        loader.reportResult(request, raw, price, isTestMode);
    }

    @Override
    public Cancellable createTask(Function0<Unit> onInitialized) {
        Intrinsics.checkNotNull(onInitialized, StringDecoder.decode(""));
        return EcpmUtils.whenConfigLoaded(onInitialized);
    }

    @Override
    public void loadWithActivity(Activity activity, final ExtendedAdRequest request, final AdLoadListener<BaseAdPresenter<ExtendedAdRequest>> listener) {
        Intrinsics.checkNotNull(activity, StringDecoder.decode(""));
        Intrinsics.checkNotNull(request, StringDecoder.decode(""));
        Intrinsics.checkNotNull(listener, StringDecoder.decode(""));
        final GMSplashAd gmSplashAd = new GMSplashAd(activity, request.getId());
        this.splashAd = gmSplashAd;
        GMAdSlotSplash splashAdSlot = new GMAdSlotSplash.Builder().setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity)).setSplashPreLoad(true).setMuted(true).setVolume(0.0f).setTimeOut(15000).setSplashButtonType(1).setDownloadType(1).setSplashShakeButton(true).build();
        BaseAdRequest baseRequest = request.getLayer();
        gmSplashAd.loadAd(splashAdSlot, baseRequest == null ? null : baseRequest.getRequestInfo(), new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                boolean isTestMode = StringUtils.this.isCancelled();
                AdEventTracker adEventTracker = AdEventTracker.INSTANCE;
                String requestDescription = StringUtils.describeRequest(StringUtils.this, request);
                String sb1 = StringDecoder.decode("");
                String sb2 = StringDecoder.decode("");
                AdEventTracker.warnDefault(adEventTracker, StringDecoder.decode(""), requestDescription + sb1 + isTestMode + sb2, null, 4, null);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Intrinsics.checkNotNull(adError, StringDecoder.decode(""));
                boolean isTestMode = StringUtils.this.isCancelled();
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, StringDecoder.decode(""), StringUtils.describeRequest(StringUtils.this, request) + StringDecoder.decode("") + isTestMode + StringDecoder.decode("") + StringDecoder.decode(isTestMode ? "" : "") + StringDecoder.decode("") + adError + '.', null, 4, null);
                if (isTestMode) {
                    return;
                }
                StringUtils.loadWithKey(StringUtils.this, request, new AdSlotKey(SplashAdRef.LOAD, new AdKey(String.valueOf(adError.code), adError.message)));
                listener.onFailure();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                boolean isTestMode = StringUtils.this.isCancelled();
                String raw = EcpmUtils.getAdNetworkRitId(gmSplashAd);
                Double price = EcpmUtils.getPreEcpm(gmSplashAd);
                AdEventTracker adEventTracker = AdEventTracker.INSTANCE;
                String sb1 = StringDecoder.decode("");
                String requestDescription = StringUtils.describeRequest(StringUtils.this, request);
                String sb2 = StringDecoder.decode("");
                String sb3 = StringDecoder.decode("");
                String sb4 = StringDecoder.decode("");
                String sb5 = StringDecoder.decode("");
                adEventTracker.info(sb1, requestDescription + sb2 + raw + sb3 + price + sb4 + isTestMode + sb5 + StringDecoder.decode(isTestMode ? "" : "") + '.');
                SplashAdWrapper loadedAd = new SplashAdWrapper(gmSplashAd, request);
                if (isTestMode) {
                    StringUtils.this.put(request, loadedAd);
                } else {
                    StringUtils.reportSuccess(StringUtils.this, request, raw, price, false);
                    listener.onSuccess(loadedAd);
                }
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        GMSplashAd gMSplashAd = this.splashAd;
        if (gMSplashAd != null) {
            gMSplashAd.destroy();
        }
        this.splashAd = null;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode("");
    }
}
