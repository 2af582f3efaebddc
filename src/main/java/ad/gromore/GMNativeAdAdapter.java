package ad.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import ads.mediation.loader.AdEventListener;
import ad.gromore.feed.express.ExpressAdViewBuilder;
import ad.mediation.platform.gromore.GromoreNativeAdInfoFactory;
import app.ads.activity.ActivityAdPresenter;
import app.ads.mediation.nativead.AdWrapper;
import app.ads.util.AdEventTracker;
import app.ads.mediation.ecpm.EcpmUtils;
import ad.network.request.SizedAdRequest;
import app.camera.core.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** 信息流广告 */
public final class GMNativeAdAdapter extends ActivityAdPresenter.ActivityBasedAdPresenter<SizedAdRequest> {

    public final GMNativeAd nativeAd;

    public GMNativeAdAdapter(GMNativeAd ad, SizedAdRequest request) {
        super(request);
        nativeAd = ad;
    }

    @Override
    public void destroy() {
        AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(),
                Intrinsics.stringPlus(getLogTag(this), StringDecoder.decode("")), null, 4, null);
        nativeAd.setNativeAdListener(null);
        nativeAd.destroy();
    }

    @Override
    public Double getEcpm() {
        return EcpmUtils.getNativePreEcpm(nativeAd);
    }

    @Override
    public boolean isReady() {
        return nativeAd.isReady();
    }

    @Override
    public String getPlacementId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getNetworkName() {
        return EcpmUtils.getNativeAdNetworkRitId(nativeAd);
    }

    @Override
    public void showAdInActivity(ViewGroup group, Activity activity) {
        View view;
        if (nativeAd.isExpressAd()) {
            view = new ExpressAdViewBuilder(nativeAd, new GetExpressPlacementId(this), new GetExpressLogTag(this))
                    .createTrackedView(activity, group, new OnGroupReady(activity));
        } else {
            view = new AdWrapper(GromoreNativeAdInfoFactory.createInfo(nativeAd), new GetPlacementId(this),
                    new GetLogTag(this))
                    .createViewByImageMode(activity, group, new OnNativeReady());
        }
        // 容错
        if (view == null) {
            AdEventListener listener = getListener();
            if (listener != null) {
                listener.onAdFailed();
            }
        } else {
            group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (Intrinsics.areEqual(parent, group) && Intrinsics.areEqual(child, view)) {
                        AdEventTracker.INSTANCE.info(getPlacementId(),
                                getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                        "") + getEcpm() + StringDecoder.decode(
                                        "") + getNetworkName());
                        AdEventListener listener = getListener();
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            group.removeAllViews();
            group.addView(view);
        }
    }

    private static final class GetPlacementId implements kotlin.jvm.functions.Function0<String> {
        private final GMNativeAdAdapter receiver;

        GetPlacementId(GMNativeAdAdapter adapter) {
            this.receiver = adapter;
        }

        @Override
        public final String invoke() {
            return this.receiver.getPlacementId();
        }
    }

    private static final class GetLogTag implements kotlin.jvm.functions.Function0<String> {
        private final GMNativeAdAdapter receiver;

        GetLogTag(GMNativeAdAdapter adapter) {
            this.receiver = adapter;
        }

        @Override
        public final String invoke() {
            return GMNativeAdAdapter.getLogTag(this.receiver);
        }
    }

    private static final class GetExpressPlacementId implements kotlin.jvm.functions.Function0<String> {
        private final GMNativeAdAdapter receiver;

        GetExpressPlacementId(GMNativeAdAdapter adapter) {
            this.receiver = adapter;
        }

        @Override
        public final String invoke() {
            return this.receiver.getPlacementId();
        }
    }

    private static final class GetExpressLogTag implements kotlin.jvm.functions.Function0<String> {
        private final GMNativeAdAdapter receiver;

        GetExpressLogTag(GMNativeAdAdapter adapter) {
            this.receiver = adapter;
        }

        @Override
        public final String invoke() {
            return GMNativeAdAdapter.getLogTag(this.receiver);
        }
    }

    private final class OnGroupReady extends Lambda<Unit>
            implements kotlin.jvm.functions.Function1<ViewGroup, Unit> {

        private final Activity activity;

        OnGroupReady(Activity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(ViewGroup group) {
            bindExpress(group);
            return Unit.INSTANCE;
        }

        public final void bindExpress(ViewGroup group) {
            getNativeAd().setVideoListener(new GMVideoListener() {

                @Override
                public void onProgressUpdate(long current, long total) {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                    "") + current + StringDecoder.decode(
                                    "") + total + ")");
                }

                @Override
                public void onVideoCompleted() {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            Intrinsics.stringPlus(getLogTag(GMNativeAdAdapter.this),
                                    StringDecoder.decode("")));
                }

                @Override
                public void onVideoError(AdError info) {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                    "") + info + StringDecoder.decode(""));
                }

                @Override
                public void onVideoPause() {
                    AdEventTracker.INSTANCE.info(getPlacementId(), Intrinsics.stringPlus(getLogTag(GMNativeAdAdapter.this),
                            StringDecoder.decode("")));
                }

                @Override
                public void onVideoResume() {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            Intrinsics.stringPlus(getLogTag(GMNativeAdAdapter.this), StringDecoder.decode("")));
                }

                @Override
                public void onVideoStart() {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            Intrinsics.stringPlus(getLogTag(GMNativeAdAdapter.this), StringDecoder.decode("")));
                }
            });
            GMNativeExpressAdListener o = new GMNativeExpressAdListener() {
                @Override
                public void onRenderSuccess(float w, float h) {
                    AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), getLogTag(
                            GMNativeAdAdapter.this) + StringDecoder.decode("") + getEcpm() + StringDecoder.decode(
                            "") + getNetworkName() + StringDecoder.decode("") + w + StringDecoder.decode(""
                    ) + h, null, 4, null);
                    View expressView = getNativeAd().getExpressView();
                    int w1, h1;
                    // full width / wrap height as reported, otherwise scale to the screen width
                    if (w == ViewGroup.LayoutParams.MATCH_PARENT && h == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        w1 = ViewGroup.LayoutParams.MATCH_PARENT;
                        h1 = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        w1 = UIUtils.getScreenWidth(activity);
                        h1 = (int) (w1 * h / w);
                    }
                    if (expressView != null) {
                        UIUtils.removeFromParent(expressView);
                        group.removeAllViews();
                        group.addView(expressView, new FrameLayout.LayoutParams(w1, h1));
                    }

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                    "") + getEcpm() + StringDecoder.decode("") + getNetworkName() + StringDecoder.decode("") + code + StringDecoder.decode("") + msg,
                            null, 4, null);
                    AdEventListener listener = getListener();
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdShow() {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                    "") + getEcpm() + StringDecoder.decode(
                                    "") + getNetworkName() + ".");
                    reportShow(GMNativeAdAdapter.this);
                    AdEventListener listener = getListener();
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onAdClick() {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                    "") + getEcpm() + StringDecoder.decode(
                                    "") + getNetworkName());
                    reportClick(GMNativeAdAdapter.this);
                    AdEventListener listener = getListener();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            };
            getNativeAd().setNativeAdListener(o);
        }
    }

    private final class OnNativeReady extends kotlin.jvm.internal.Lambda<Unit>
            implements kotlin.jvm.functions.Function0<Unit> {


        OnNativeReady() {
            super(0);
        }

        @Override
        public Unit invoke() {
            this.bindNative();
            return Unit.INSTANCE;
        }

        public final void bindNative() {
            getNativeAd().setNativeAdListener(new GMNativeAdListener() {
                @Override
                public void onAdShow() {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                    "") + getEcpm() + StringDecoder.decode(
                                    "") + getNetworkName() + ".");
                    reportShow(GMNativeAdAdapter.this);
                    AdEventListener listener = getListener();
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onAdClick() {
                    AdEventTracker.INSTANCE.info(getPlacementId(),
                            getLogTag(GMNativeAdAdapter.this) + StringDecoder.decode(
                                    "") + getEcpm() + StringDecoder.decode(
                                    "") + getNetworkName());
                    reportClick(GMNativeAdAdapter.this);
                    AdEventListener listener = getListener();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
        }
    }

    public final GMNativeAd getNativeAd() {
        return this.nativeAd;
    }

    public static final String getLogTag(final GMNativeAdAdapter adapter) {
        return adapter.describe();
    }

    public static final void reportClick(final GMNativeAdAdapter adapter) {
        adapter.reportLoad();
    }

    public static final void reportShow(final GMNativeAdAdapter adapter) {
        adapter.reportShow();
    }
}
