package ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.album.model.AdProxy;
import app.camera.core.StringDecoder;
import ads.cache2.NativeAdContainer2;
import app.ad.date.AdPropConfig;
import ad.loader.AdTypeMapper;
import app.ad.date.AdRecordStore;
import kotlin.jvm.internal.Intrinsics;

public final class AdBanner implements AdProxy {

    public NativeAdContainer2 adContainer;

    public final String countKey = Intrinsics.stringPlus(StringDecoder.decode(""), AdRecordStore.keyAdDayCount);
    public final String timeKey = Intrinsics.stringPlus(StringDecoder.decode(""), AdRecordStore.keyAdLastTime);

    // Decoded once at class load; the result is not kept.
    static {
        StringDecoder.decode("");
    }

    @Override
    public void show(@NonNull final Context context, @NonNull FrameLayout container) {
        Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        Intrinsics.checkNotNull(container, StringDecoder.decode(""));
        if (AdRecordStore.getIntValue(context, countKey) >= 3) {
            return;
        }
        long lastTime = AdRecordStore.getLongTime(context, timeKey);
        long delta = System.currentTimeMillis() - lastTime;
        long interval = AdPropConfig.getInstance().getRequestInterval(74);
        // Skip while still inside the cool-down interval since the last close.
        boolean coolTime = delta >= 1 && delta < interval;
        if (coolTime) {
            return;
        }
        NativeAdContainer2 adContainer = this.adContainer;
        if (adContainer == null) {
            adContainer = new NativeAdContainer2(context, 74, AdTypeMapper.forType(74), NativeAdContainer2.BannerStyle.SHOT_SMALL, container);
        }
        adContainer.setListener(new NativeAdContainer2.NativeAdListener() {
            @Override
            public void onAdLoaded() {}
            @Override
            public void onAdClosed() {
                AdRecordStore.saveTimeMillis(context, timeKey);
            }
            @Override
            public void onAdClick() {
                NativeAdContainer2.NativeAdListener.super.onAdClick();
            }
        });
        adContainer.loadAd();

    }
}
