package app.ads.mediation.ecpm;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import app.ads.mediation.loader.util.Cancellable;

import app.camera.core.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EcpmUtils {
    static {
        StringDecoder.decode("");
    }

    public static final void invokeBlock(Function0 callback2) {
        Intrinsics.checkNotNullParameter(callback2, StringDecoder.decode(""));
        callback2.invoke();
    }

    public static final void unregisterCallback(GMSettingConfigCallback configCallback) {
        Intrinsics.checkNotNullParameter(configCallback, StringDecoder.decode(""));
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public static final Double getPreEcpm(TTLoadBase loadBase) {
        String preEcpm;
        Intrinsics.checkNotNullParameter(loadBase, StringDecoder.decode(""));
        GMAdEcpmInfo showEcpm = loadBase.getShowEcpm();
        if (showEcpm == null || (preEcpm = showEcpm.getPreEcpm()) == null) {
            return null;
        }
        return StringsKt.toDoubleOrNull(preEcpm);
    }

    public static final String getAdNetworkRitId(TTLoadBase loadBase) {
        Intrinsics.checkNotNullParameter(loadBase, StringDecoder.decode(""));
        GMAdEcpmInfo showEcpm = loadBase.getShowEcpm();
        return showEcpm == null ? null : showEcpm.getAdNetworkRitId();
    }

    public static final String getNativeAdNetworkRitId(GMNativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, StringDecoder.decode(""));
        GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
        return showEcpm == null ? null : showEcpm.getAdNetworkRitId();
    }

    public static final Double getNativePreEcpm(GMNativeAd nativeAd) {
        String preEcpm;
        Intrinsics.checkNotNullParameter(nativeAd, StringDecoder.decode(""));
        GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
        if (showEcpm == null || (preEcpm = showEcpm.getPreEcpm()) == null) {
            return null;
        }
        return StringsKt.toDoubleOrNull(preEcpm);
    }

    public static final Cancellable whenConfigLoaded(final Function0<Unit> callback2) {
        Intrinsics.checkNotNullParameter(callback2, StringDecoder.decode(""));
        if (!GMMediationAdSdk.configLoadSuccess()) {
            final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {

                public final void configLoad() {
                    EcpmUtils.invokeBlock(callback2);
                }
            };
            GMMediationAdSdk.registerConfigCallback(configCallback);
            // The returned handle removes the pending config callback.
            return () -> EcpmUtils.unregisterCallback(configCallback);
        }
        callback2.invoke();
        return Cancellable.Companion.noOp();
    }
}
