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
import ads.mediation.loader.Log2;
import app.camera.core.StringDecoder;
import Util2.NoResult;
import Util2.runtime.functions.Callback2;
import Util2.runtime.functions.ParamCallback;
import Util2.runtime.internal.Preconditions2;

public final class SeekBarAdjuster {
    public final GMNativeAd ad;
    public final Callback2<String> firstKey;
    public final Callback2<String> secondKey;

    public SeekBarAdjuster(
        GMNativeAd ad,
        Callback2<String> firstKey,
        Callback2<String> secondKey
    ) {
        Preconditions2.checkNotNullParameter(ad, StringDecoder.decode(""));
        Preconditions2.checkNotNullParameter(firstKey, StringDecoder.decode(""));
        Preconditions2.checkNotNullParameter(secondKey, StringDecoder.decode(""));
        this.ad = ad;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    public final View createView(final Activity activity, final ViewGroup container, ParamCallback<? super ViewGroup, NoResult> onCreated) {
        GromoreExpressAdBinding binding = GromoreExpressAdBinding.inflate(LayoutInflater.from(activity), container, false);
        Preconditions2.checkNotNullExpressionValue(binding, StringDecoder.decode(""));
        FrameLayout adContainer = binding.container;
        Preconditions2.checkNotNullExpressionValue(adContainer, StringDecoder.decode(""));
        AdViewHolder2 holder = new AdViewHolder2(adContainer);
        binding.getRoot().setTag(holder);
        if (this.ad.hasDislike()) {
            this.ad.setDislikeCallback(activity, new GMDislikeCallback() {

                @Override
                public void onCancel() {
                    Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), Preconditions2.checkNotNull(SeekBarAdjuster.this.secondKey.invoke(), StringDecoder.decode("")));
                }

                @Override
                public void onRefuse() {
                    Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), Preconditions2.checkNotNull(SeekBarAdjuster.this.secondKey.invoke(), StringDecoder.decode("")));
                }

                @Override
                public void onSelected(int position, String reason) {
                    Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), SeekBarAdjuster.this.secondKey.invoke() + StringDecoder.decode("") + position + StringDecoder.decode("") + reason + StringDecoder.decode(""));
                    container.removeAllViews();
                }

                @Override
                public void onShow() {
                    Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), Preconditions2.checkNotNull(SeekBarAdjuster.this.secondKey.invoke(), StringDecoder.decode("")));
                }
            });
        }
        if (onCreated != null) {
            onCreated.invoke(holder.getRootView());
        }
        this.ad.setVideoListener(new GMVideoListener() {

            @Override
            public void onProgressUpdate(long current, long duration) {
                Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), SeekBarAdjuster.this.secondKey.invoke() + StringDecoder.decode("") + current + StringDecoder.decode("") + duration + ")");
            }

            @Override
            public void onVideoCompleted() {
                Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), Preconditions2.checkNotNull(SeekBarAdjuster.this.secondKey.invoke(), StringDecoder.decode("")));
            }

            @Override
            public void onVideoError(AdError error) {
                Preconditions2.checkNotNullParameter(error, StringDecoder.decode(""));
                Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), SeekBarAdjuster.this.secondKey.invoke() + StringDecoder.decode("") + error + StringDecoder.decode(""));
            }

            @Override
            public void onVideoPause() {
                Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), Preconditions2.checkNotNull(SeekBarAdjuster.this.secondKey.invoke(), StringDecoder.decode("")));
            }

            @Override
            public void onVideoResume() {
                Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), Preconditions2.checkNotNull(SeekBarAdjuster.this.secondKey.invoke(), StringDecoder.decode("")));
            }

            @Override
            public void onVideoStart() {
                Log2.AdEventTracker.track(SeekBarAdjuster.this.firstKey.invoke(), Preconditions2.checkNotNull(SeekBarAdjuster.this.secondKey.invoke(), StringDecoder.decode("")));
            }
        });
        this.ad.render();
        TTNativeAdView root = binding.getRoot();
        Preconditions2.checkNotNullExpressionValue(root, StringDecoder.decode(""));
        return root;
    }

    // Records the request, then builds the ad view.
    public final View createTrackedView(Activity activity, ViewGroup group, ParamCallback<? super ViewGroup, NoResult> onCreated) {
        Preconditions2.checkNotNullParameter(activity, StringDecoder.decode(""));
        Preconditions2.checkNotNullParameter(group, StringDecoder.decode(""));
        Log2.AdEventTracker.track(this.firstKey.invoke(), Preconditions2.checkNotNull(this.secondKey.invoke(), StringDecoder.decode("")));
        return createView(activity, group, onCreated);
    }

    public static final Callback2 access$getFirstKey$p(SeekBarAdjuster this$0) {
        return this$0.firstKey;
    }

    public static final Callback2 access$getSecondKey$p(SeekBarAdjuster this$0) {
        return this$0.secondKey;
    }
}
