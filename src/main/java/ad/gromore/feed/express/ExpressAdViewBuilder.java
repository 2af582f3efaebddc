package ad.gromore.feed.express;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import ad.layout.GromoreExpressAdBinding;
import ad.gromore.AdViewHolder2;
import app.ads.util.AdEventTracker;
import app.camera.core.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ExpressAdViewBuilder {
    public final GMNativeAd ad;
    public final Function0<String> firstKey;
    public final Function0<String> secondKey;

    public ExpressAdViewBuilder(
        GMNativeAd ad,
        Function0<String> firstKey,
        Function0<String> secondKey
    ) {
        Intrinsics.checkNotNullParameter(ad, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(firstKey, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(secondKey, StringDecoder.decode(""));
        this.ad = ad;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    public final View createView(final Activity activity, final ViewGroup container, Function1<? super ViewGroup, Unit> onCreated) {
        GromoreExpressAdBinding binding = GromoreExpressAdBinding.inflate(LayoutInflater.from(activity), container, false);
        Intrinsics.checkNotNullExpressionValue(binding, StringDecoder.decode(""));
        FrameLayout adContainer = binding.expressContainer;
        Intrinsics.checkNotNullExpressionValue(adContainer, StringDecoder.decode(""));
        AdViewHolder2 holder = new AdViewHolder2(adContainer);
        binding.getRoot().setTag(holder);
        if (this.ad.hasDislike()) {
            this.ad.setDislikeCallback(activity, new GMDislikeCallback() {

                @Override
                public void onCancel() {
                    AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), Intrinsics.stringPlus(ExpressAdViewBuilder.this.secondKey.invoke(), StringDecoder.decode("")));
                }

                @Override
                public void onRefuse() {
                    AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), Intrinsics.stringPlus(ExpressAdViewBuilder.this.secondKey.invoke(), StringDecoder.decode("")));
                }

                @Override
                public void onSelected(int position, String reason) {
                    AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), ExpressAdViewBuilder.this.secondKey.invoke() + StringDecoder.decode("") + position + StringDecoder.decode("") + reason + StringDecoder.decode(""));
                    container.removeAllViews();
                }

                @Override
                public void onShow() {
                    AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), Intrinsics.stringPlus(ExpressAdViewBuilder.this.secondKey.invoke(), StringDecoder.decode("")));
                }
            });
        }
        if (onCreated != null) {
            onCreated.invoke(holder.getLayout());
        }
        this.ad.setVideoListener(new GMVideoListener() {

            @Override
            public void onProgressUpdate(long current, long duration) {
                AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), ExpressAdViewBuilder.this.secondKey.invoke() + StringDecoder.decode("") + current + StringDecoder.decode("") + duration + ")");
            }

            @Override
            public void onVideoCompleted() {
                AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), Intrinsics.stringPlus(ExpressAdViewBuilder.this.secondKey.invoke(), StringDecoder.decode("")));
            }

            @Override
            public void onVideoError(AdError error) {
                Intrinsics.checkNotNullParameter(error, StringDecoder.decode(""));
                AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), ExpressAdViewBuilder.this.secondKey.invoke() + StringDecoder.decode("") + error + StringDecoder.decode(""));
            }

            @Override
            public void onVideoPause() {
                AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), Intrinsics.stringPlus(ExpressAdViewBuilder.this.secondKey.invoke(), StringDecoder.decode("")));
            }

            @Override
            public void onVideoResume() {
                AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), Intrinsics.stringPlus(ExpressAdViewBuilder.this.secondKey.invoke(), StringDecoder.decode("")));
            }

            @Override
            public void onVideoStart() {
                AdEventTracker.INSTANCE.info(ExpressAdViewBuilder.this.firstKey.invoke(), Intrinsics.stringPlus(ExpressAdViewBuilder.this.secondKey.invoke(), StringDecoder.decode("")));
            }
        });
        this.ad.render();
        TTNativeAdView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, StringDecoder.decode(""));
        return root;
    }

    // Records the request, then builds the ad view.
    public final View createTrackedView(Activity activity, ViewGroup group, Function1<? super ViewGroup, Unit> onCreated) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(group, StringDecoder.decode(""));
        AdEventTracker.INSTANCE.info(this.firstKey.invoke(), Intrinsics.stringPlus(this.secondKey.invoke(), StringDecoder.decode("")));
        return createView(activity, group, onCreated);
    }

    public static final Function0 access$getFirstKey$p(ExpressAdViewBuilder this$0) {
        return this$0.firstKey;
    }

    public static final Function0 access$getSecondKey$p(ExpressAdViewBuilder this$0) {
        return this$0.secondKey;
    }
}
