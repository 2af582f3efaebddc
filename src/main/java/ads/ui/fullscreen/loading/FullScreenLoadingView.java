/*
 * Full-screen loading view that inflates its layout, creates a large-banner native ad container
 * bound to the ad frame, and sizes a top spacer depending on whether an ad is already available.
 * The constructor posts the spacer sizing onto the spacer view, so it runs after the view is laid
 * out. clear() cancels that post and any pending handler work, then releases the container.
 */
package ads.ui.fullscreen.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.util.AppInfoFacade;

import app.model3.JuheConfig;
import app.face.effect.config.NetworkChecker;
import app.face.effect.config.RouteBuilder;
import com.lanvorio.mmcameracts.R;
import ads.ui.fullscreen.loading.function.widget.BaseLoadingView;
import ads.cache2.NativeAdContainer2;
import ad.loader.AdTypeMapper;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ViewConstructor")
public final class FullScreenLoadingView extends BaseLoadingView {
    public NativeAdContainer2 adContainer;
    public final Handler mainHandler;
    public final String functionType;
    public final int functionId;
    public boolean adReady;
    public Runnable updateTopSpaceRunnable;

    public final String getFunctionType() {
        return functionType;
    }

    public FullScreenLoadingView(Context context, String functionType) {
        super(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        // The fusion index looked up from functionType is later reused as the ad type for the
        // container.
        functionId = RouteBuilder.INSTANCE.getFusionIndex(functionType);
        RouteBuilder.INSTANCE.setEffectType(functionType);

        mainHandler = new Handler(Looper.getMainLooper());

        // Inflating with this as the parent attaches the layout's children here, so the
        // findViewById lookups below can find the spacer and ad frame.
        LayoutInflater.from(context).inflate(R.layout.general_full_screen_loading_view, this);

        updateTopSpaceRunnable = () -> updateTopSpace(FullScreenLoadingView.this);
        View view = findViewById(R.id.v_full_screen_top_space);
        if (view != null) {
            // Posting defers sizing until the spacer is attached and has LayoutParams; if the
            // spacer is absent, no sizing happens.
            view.post(updateTopSpaceRunnable);
        }

        NativeAdContainer2 nativeAdContainer2;
        if (adContainer == null) {
            int adType = functionId;
            nativeAdContainer2 = new NativeAdContainer2(
                    AppInfoFacade.getContext(),
                    adType,
                    AdTypeMapper.mapAdType(adType),
                    NativeAdContainer2.BannerStyle.LARGE,
                    (FrameLayout) findViewById(R.id.fl_ad_container));

            // The listener only sets adReady; updateTopSpace asks the container directly instead
            // of reading that flag.
            nativeAdContainer2.setOnAdReadyListener(() -> markAdReady(FullScreenLoadingView.this));
            adContainer = nativeAdContainer2;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void clear() {
        // The callback is removed before the field is nulled, because removeCallbacks must receive
        // the same instance that was posted.
        View view = findViewById(R.id.v_full_screen_top_space);
        if (view != null) {
            view.removeCallbacks(updateTopSpaceRunnable);
        }
        updateTopSpaceRunnable = null;
        mainHandler.removeCallbacksAndMessages(null);
        NativeAdContainer2 nativeAdContainer2 = adContainer;
        if (nativeAdContainer2 != null) {
            nativeAdContainer2.release();
        }
        // Nulling after release means a second clear() skips release.
        adContainer = null;
    }

    public static final void markAdReady(FullScreenLoadingView loadingView) {
        Intrinsics.checkNotNullParameter(loadingView, "this$0");
        loadingView.adReady = true;
    }

    public static final void updateTopSpace(FullScreenLoadingView loadingView) {
        Intrinsics.checkNotNullParameter(loadingView, "this$0");
        View view = loadingView.findViewById(R.id.v_full_screen_top_space);
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        // Returns early when the spacer is missing or has no layout params yet.
        if (lp == null) {
            return;
        }
        NetworkChecker photoProcessor = NetworkChecker.INSTANCE;
        Context context = AppInfoFacade.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext()");
        // The top space is dropped only when an ad is already available
        boolean showTopSpace;
        // Example: with config enabled and hasAdAvailable() true, areEqual(TRUE, TRUE) gives
        // showTopSpace false; with a null container, areEqual(null, TRUE) is false, so
        // showTopSpace is true.
        if (!JuheConfig.isDisabled()) {
            NativeAdContainer2 nativeAdContainer2 = loadingView.adContainer;
            showTopSpace = !Intrinsics.areEqual(nativeAdContainer2 != null ? Boolean.valueOf(nativeAdContainer2.hasAdAvailable()) : null,
                    Boolean.TRUE);
        } else {
            showTopSpace = true;
        }
        // The params object is changed in place and only its height is set.
        lp.height = photoProcessor.computeWidth(context, showTopSpace);
    }
}
