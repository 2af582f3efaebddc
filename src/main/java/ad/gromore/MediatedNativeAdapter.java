package ad.gromore;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ads.mediation.loader.AdKey;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.AdSlotKey;
import ads.mediation.loader.SplashAdRef;
import ads.mediation.loader.AdLoader.ContextAdLoader;
import app.ads.activity.ActivityAdPresenter;
import app.ads.mediation.loader.util.Cancellable;
import app.ads.util.AdEventTracker;
import app.ads.mediation.ecpm.EcpmUtils;
import ad.network.request.SizedAdRequest;
import app.camera.core.StringDecoder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MediatedNativeAdapter extends ContextAdLoader<SizedAdRequest, ActivityAdPresenter<SizedAdRequest>> {
    public GMUnifiedNativeAd nativeAd;

    @Override
    public String getSourceName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public Cancellable createTask(Function0<Unit> onReady) {
        Intrinsics.checkNotNull(onReady, StringDecoder.decode(""));
        Cancellable defaultLoader = EcpmUtils.whenConfigLoaded(onReady);
        return defaultLoader;
    }

    @Override
    public void loadWithContext(Context context, final SizedAdRequest request, final AdLoadListener<ActivityAdPresenter<SizedAdRequest>> listener) {
        Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        Intrinsics.checkNotNull(request, StringDecoder.decode(""));
        Intrinsics.checkNotNull(listener, StringDecoder.decode(""));
        nativeAd = new GMUnifiedNativeAd(context, request.getId());
        GMUnifiedNativeAd unifiedAd = this.nativeAd;
        unifiedAd.loadAd(new GMAdSlotNative.Builder().setAdStyleType(request.getMaskLayer().getKind()).setImageAdSize(request.getMaskLayer().getWidth(), request.getMaskLayer().getHeight()).setAdCount(request.getMaskLayer().getType()).setMuted(true).setBidNotify(true).build(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                Intrinsics.checkNotNull(ads, StringDecoder.decode(""));
                final boolean bidding = MediatedNativeAdapter.this.isCancelled();
                GMNativeAd nativeAd = CollectionsKt.firstOrNull(CollectionsKt.filterNotNull(ads));
                if (nativeAd == null) {
                    String tag = StringDecoder.decode("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(MediatedNativeAdapter.slotKeyOf(MediatedNativeAdapter.this, request)).append(StringDecoder.decode("")).append(bidding).append(StringDecoder.decode("")).append(bidding ? StringDecoder.decode("") : StringDecoder.decode("")).append('.');
                    // mask 4 leaves the third argument at its default value
                    AdEventTracker.warnDefault(AdEventTracker.INSTANCE, tag, sb.toString(), null, 4, null);
                    if (bidding) return;
                    MediatedNativeAdapter.reportFailure(MediatedNativeAdapter.this, request, new AdSlotKey(SplashAdRef.nativeAd, null));
                    listener.onFailure();
                    return;
                }
                String slotId = EcpmUtils.getNativeAdNetworkRitId(nativeAd);
                Double hitEcpm = EcpmUtils.getNativePreEcpm(nativeAd);
                AdEventTracker.INSTANCE.info(StringDecoder.decode(""), new StringBuilder().append(MediatedNativeAdapter.slotKeyOf(MediatedNativeAdapter.this, request)).append(StringDecoder.decode("")).append(slotId).append(StringDecoder.decode("")).append(hitEcpm).append(StringDecoder.decode("")).append(bidding).append(StringDecoder.decode("")).append(bidding ? StringDecoder.decode("") : StringDecoder.decode("")).append('.').toString());
                GMNativeAdAdapter holder = new GMNativeAdAdapter(nativeAd, request);
                if (bidding) {
                    MediatedNativeAdapter.this.put(request, holder);
                    return;
                }
                MediatedNativeAdapter.reportSuccess(MediatedNativeAdapter.this, request, slotId, hitEcpm, false);
                listener.onSuccess(holder);
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                Intrinsics.checkNotNull(error, StringDecoder.decode(""));
                final boolean bidding = MediatedNativeAdapter.this.isCancelled();
                // mask 4 leaves the third argument at its default value
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, StringDecoder.decode(""), new StringBuilder().append(MediatedNativeAdapter.slotKeyOf(MediatedNativeAdapter.this, request)).append(StringDecoder.decode("")).append(bidding).append(StringDecoder.decode("")).append(bidding ? StringDecoder.decode("") : StringDecoder.decode("")).append(StringDecoder.decode("")).append(error).append('.').toString(), null, 4, null);
                if (bidding) return;
                MediatedNativeAdapter.reportFailure(MediatedNativeAdapter.this, request, new AdSlotKey(SplashAdRef.nativeAd, new AdKey(String.valueOf(error.code), error.message)));
                listener.onFailure();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        GMUnifiedNativeAd unifiedAd = this.nativeAd;
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
        this.nativeAd = null;
    }

    public static final void reportSuccess(final MediatedNativeAdapter adapter, final SizedAdRequest request, final String placementId, final Double ecpm, final boolean isBidding) {
        adapter.reportResult(request, placementId, ecpm, isBidding);
    }

    public static final void reportFailure(final MediatedNativeAdapter adapter, final SizedAdRequest request, final AdSlotKey errorKey) {
        adapter.reportError(request, errorKey);
    }

    public static final String slotKeyOf(final MediatedNativeAdapter adapter, final SizedAdRequest request) {
        return adapter.describe(request);
    }
}
