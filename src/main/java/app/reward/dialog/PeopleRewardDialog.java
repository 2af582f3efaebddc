package app.reward.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.lite.R.id;
import com.lanvorio.mmcameracts.R;

import app.share.CircleProgressBar;
import app.share.LoopingJsonAnimationView;

import app.lazyload.common.toast.ToastUtils;
import app.ad.util.NameValuePair;
import app.camera.ClickGuard;
import app.photo.ui.dialog.BaseDialogFragment;
import ads.cache2.RewardAdLoader;
import ads.cache2.RewardAdLoader2;
import app.stats.bridge.EventReportKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog offering a rewarded ad for the multiple people feature.
 */
public final class PeopleRewardDialog extends BaseDialogFragment {

    /**
     * Layout inflated for this dialog; the view IDs looked up below must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.we;
    }

    /**
     * Commits with state loss allowed and swallows any exception, so showing after the host saved
     * its state neither throws nor guarantees the dialog appears.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction()
                    .add(this, tag)
                    .commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    public RewardAdLoader rewardAdLoader;
    public final String adSlot = "PEOPLE_TAKE_PHOTO_Reward";

    /**
     * Shows the progress ring, then loads a rewarded ad; the loader is created once and reused on
     * later taps.
     */
    public final void loadRewardAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        View rootView = getView();
        ((CircleProgressBar) (rootView == null ? null : rootView.findViewById(id.circle_progress_bar))).show();
        RewardAdLoader loader = rewardAdLoader;
        if (loader == null) loader = new RewardAdLoader();

        rewardAdLoader = loader;
        loader.loadAd(activity,
                new RewardAdLoader.AdCallback() {
                    @Override
                    public void onSuccess(NameValuePair item) {
                        View rootView = PeopleRewardDialog.this.getView();
                        ((CircleProgressBar) (rootView == null ? null : rootView.findViewById(id.circle_progress_bar))).hide();
                        // Success and failure both dismiss and run the callback, so the feature
                        // proceeds whether or not the ad loaded; only success shows the toast.
                        dismissAllowingStateLoss();
                        Function0<Unit> callback = PeopleRewardDialog.this.callback;
                        if (callback != null) {
                            callback.invoke();
                        }

                        ToastUtils.show(activity, R.string.ac1);
                    }

                    @Override
                    public void onFailure() {
                        View rootView = PeopleRewardDialog.this.getView();
                        ((CircleProgressBar) (rootView == null ? null : rootView.findViewById(id.circle_progress_bar))).hide();
                        dismissAllowingStateLoss();
                        Function0<Unit> callback = PeopleRewardDialog.this.callback;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }

                    // Closing the ad only hides the progress ring; the dialog stays open.
                    @Override
                    public void onClose() {
                        View rootView = PeopleRewardDialog.this.getView();
                        ((CircleProgressBar) (rootView == null ? null : rootView.findViewById(id.circle_progress_bar))).hide();
                    }
                });
        loader.requestAd("multiple_people", adSlot);
    }

    public boolean resultReported;
    public boolean fromInterface;

    /**
     * The only field that varies is the result code; the source is "interface" or "saved_page"
     * depending on fromInterface.
     */
    public final void reportResult(String resultCode) {
        resultReported = true;
        EventReportKt.reportDetailEvent(
                "multiple_people",
                fromInterface ? "interface" : "saved_page",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                resultCode,
                null,
                null,
                null
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preloads the same slot that loadRewardAd later requests, so a tap can be served faster.
        RewardAdLoader2.preloadAd(adSlot);
        View rootView = getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(id.tvReWardWatchAD))).setOnClickListener(v -> {
            // Drops rapid repeat taps so only one ad request starts per allowed click.
            if (!ClickGuard.isClickAllowed()) return;

            loadRewardAd();

            reportResult("reward_try");
        });
        View closeRoot = getView();
        ((ImageView) (closeRoot == null ? null : closeRoot.findViewById(id.ivClose))).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            reportResult("back");
        });

        // Below API 26 the animation is hidden and a static background shown instead; the view
        // stays INVISIBLE, keeping its layout space.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            View bkgRoot = getView();
            ImageView fixBkg = (ImageView) (bkgRoot == null ? null : bkgRoot.findViewById(id.fixBkg));
            if (fixBkg != null)
                fixBkg.setVisibility(View.VISIBLE);
            View lottieRoot = getView();
            LottieAnimationView lottieView = (LoopingJsonAnimationView) (lottieRoot == null ? null : lottieRoot.findViewById(id.lottie_view));
            if (lottieView != null)
                lottieView.setVisibility(View.INVISIBLE);
        } else {
            View lottieRoot = getView();
            final LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) (lottieRoot == null ? null : lottieRoot.findViewById(id.lottie_view));
            if (lottieView != null) {
                lottieView.setImageAssetsFolder("people");

                lottieView.setAnimation(R.raw.k);
                // Wait time in milliseconds passed to the looping view between plays.
                lottieView.setInterruptWaitTime(1500);
                // Avoids restarting an animation that is already running.
                if (!lottieView.isAnimating()) {
                    lottieView.playAnimation();
                }
            }
        }

        setCallback(new Callback2() {
            @Override
            public void onDismiss() {
                Callback2.CallbackDefaults.onDismiss(this);
            }

            @Override
            public void onCancel() {
                // Back press reports "back"; the close icon reports the same code.
                reportResult("back");
            }
        });

        EventReportKt.reportLargeEvent("multiple_people",
                fromInterface ? "interface" : "saved_page", null, null, null,
                null, null, null, null, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // "close" is reported on view teardown only when no other result was reported
        // earlier.
        if (!resultReported) {
            reportResult("close");
        }

        // Releases the slot only if an ad was ever requested from this dialog.
        if (rewardAdLoader != null)
            rewardAdLoader.release(adSlot);
        View rootView = getView();
        final LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) (rootView == null ? null : rootView.findViewById(id.lottie_view));
        // Null-tolerant check: a missing view yields null, which is not equal to true, so cancel
        // is skipped.
        if (Intrinsics.areEqual(lottieView == null ? null : lottieView.isAnimating(), true)) {
            View animationRoot = getView();
            LoopingJsonAnimationView animationView = (LoopingJsonAnimationView) (animationRoot == null ? null : animationRoot.findViewById(id.lottie_view));
            if (animationView != null)
                animationView.cancelAnimation();
        }
    }

    public Function0<Unit> callback;

    /**
     * Rejects a null block; the callback runs after the ad succeeds or fails.
     */
    public final void setCallback(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        callback = block;
    }

    @Override
    public boolean canDismiss() {
        View rootView = getView();
        return !((CircleProgressBar) (rootView == null ? null : rootView.findViewById(id.circle_progress_bar))).isShowing();
    }

    public final void setFromInterface(boolean z) {
        fromInterface = z;
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Creates a fresh dialog; callers set the callback and source afterwards.
         */
        public final PeopleRewardDialog newInstance() {
            return new PeopleRewardDialog();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final PeopleRewardDialog.Companion companion = new PeopleRewardDialog.Companion(null);
}
