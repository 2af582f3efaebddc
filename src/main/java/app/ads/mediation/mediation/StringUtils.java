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
import app.ads.mediation.base.event.AdLoader;
import ads.mediation.loader.ActivityAdLoader;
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
        loader.reportLoadFailure(request, key);
    }

    public static final String describeRequest(StringUtils loader, ExtendedAdRequest request) {
        return loader.describe(request);
    }

    public static final void reportSuccess(StringUtils loader, ExtendedAdRequest request, String raw, Double price, boolean isTestMode) {
        loader.reportLoadSuccess(request, raw, price, isTestMode);
    }

    @Override
    public AdLoader createLoader(Function0<Unit> onInitialized) {
        Intrinsics.checkNotNull(onInitialized, StringDecoder.decode(""));
        return EcpmUtils.createLoader(onInitialized);
    }

    @Override
    public void doLoad(Activity activity, final ExtendedAdRequest request, final AdLoadListener<BaseAdPresenter<ExtendedAdRequest>> listener) {
        Intrinsics.checkNotNull(activity, StringDecoder.decode(""));
        Intrinsics.checkNotNull(request, StringDecoder.decode(""));
        Intrinsics.checkNotNull(listener, StringDecoder.decode(""));
        final GMSplashAd gmSplashAd = new GMSplashAd(activity, request.getAdUnitId());
        this.splashAd = gmSplashAd;
        GMAdSlotSplash splashAdSlot = new GMAdSlotSplash.Builder().setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity)).setSplashPreLoad(true).setMuted(true).setVolume(0.0f).setTimeOut(15000).setSplashButtonType(1).setDownloadType(1).setSplashShakeButton(true).build();
        BaseAdRequest baseRequest = request.getBaseRequest();
        gmSplashAd.loadAd(splashAdSlot, baseRequest == null ? null : baseRequest.getNetworkRequestInfo(), new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                boolean isTestMode = StringUtils.this.isTestMode();
                AdEventTracker adEventTracker = AdEventTracker.INSTANCE;
                String requestDescription = StringUtils.describeRequest(StringUtils.this, request);
                String sb1 = StringDecoder.decode("");
                String sb2 = StringDecoder.decode("");
                AdEventTracker.warn$default(adEventTracker, StringDecoder.decode(""), requestDescription + sb1 + isTestMode + sb2, null, 4, null);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Intrinsics.checkNotNull(adError, StringDecoder.decode(""));
                boolean isTestMode = StringUtils.this.isTestMode();
                AdEventTracker.warn$default(AdEventTracker.INSTANCE, StringDecoder.decode(""), StringUtils.describeRequest(StringUtils.this, request) + StringDecoder.decode("") + isTestMode + StringDecoder.decode("") + StringDecoder.decode(isTestMode ? "" : "") + StringDecoder.decode("") + adError + '.', null, 4, null);
                if (isTestMode) {
                    return;
                }
                StringUtils.loadWithKey(StringUtils.this, request, new AdSlotKey(SplashAdRef.LOAD, new AdKey(String.valueOf(adError.code), adError.message)));
                listener.onFailure();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                boolean isTestMode = StringUtils.this.isTestMode();
                String raw = EcpmUtils.getEcpm(gmSplashAd);
                Double price = EcpmUtils.getPrice(gmSplashAd);
                AdEventTracker adEventTracker = AdEventTracker.INSTANCE;
                String sb1 = StringDecoder.decode("");
                String requestDescription = StringUtils.describeRequest(StringUtils.this, request);
                String sb2 = StringDecoder.decode("");
                String sb3 = StringDecoder.decode("");
                String sb4 = StringDecoder.decode("");
                String sb5 = StringDecoder.decode("");
                adEventTracker.info(sb1, requestDescription + sb2 + raw + sb3 + price + sb4 + isTestMode + sb5 + StringDecoder.decode(isTestMode ? "" : "") + '.');
                LoadedSplashAd loadedAd = new LoadedSplashAd(gmSplashAd, request);
                if (isTestMode) {
                    StringUtils.this.onTestModeLoaded(request, loadedAd);
                } else {
                    StringUtils.reportSuccess(StringUtils.this, request, raw, price, false);
                    listener.onSuccess(loadedAd);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        GMSplashAd gMSplashAd = this.splashAd;
        if (gMSplashAd != null) {
            gMSplashAd.destroy();
        }
        this.splashAd = null;
    }

    @Override
    public String getAdapterName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAdapterVersion() {
        return StringDecoder.decode("");
    }
}
