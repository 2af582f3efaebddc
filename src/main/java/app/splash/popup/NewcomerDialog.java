/*
 * Shows a newcomer-benefits dialog with a guide animation, a native ad slot and two buttons, and
 * closes it by itself after a short countdown. The constructor wires the views, starts the ad load
 * and builds the timer, but the timer only starts in the show listener, when the ad preloads also
 * begin. The countdown's finish invokes the confirm listener and dismisses the dialog. "Give up"
 * and "action" clicks set the shared clicked flag and cancel the timer. Dismissal cancels the ad
 * load, and the back key is ignored.
 */
package app.splash.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;
import com.lanvorio.mmcameracts.R;

import app.share.LoopingJsonAnimationView;

import app.ui.dialog2.StyledDialog;
import app.stats.bridge.EventReportKt;
import base.platform.lib.ads.NewcomerGuideState;

import util.ClickTracker;
import app.ads.util.Cancelable;

import com.airbnb.lottie.LottieComposition;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NewcomerDialog extends StyledDialog {
    public boolean clicked;
    public final CountDownTimer countDownTimer;
    public final Function0<Unit> onConfirmListener;

    public NewcomerDialog(Context context, Function0<Unit> onConfirmListener2) {
        super(context);
        Intrinsics.checkNotNullParameter(onConfirmListener2, "onConfirmListener");
        this.onConfirmListener = onConfirmListener2;
        setContentView(R.layout.b1);
        // Below Android O a static background image replaces the animation. From O on, the image
        // is hidden and the animation is configured and played.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ImageView fix = (ImageView) findViewById(R.id.fixBkg);
            if (fix != null) {
                fix.setVisibility(View.VISIBLE);
            }
            LoopingJsonAnimationView guideAnim = (LoopingJsonAnimationView) findViewById(R.id.lottie_cut_guide);
            if (guideAnim != null) {
                guideAnim.setVisibility(View.GONE);
            }
        } else {
            ImageView fix2 = (ImageView) findViewById(R.id.fixBkg);
            if (fix2 != null) {
                fix2.setVisibility(View.GONE);
            }
            LoopingJsonAnimationView guideAnim2 = (LoopingJsonAnimationView) findViewById(R.id.lottie_cut_guide);
            if (guideAnim2 != null) {
                // The composition-loaded callback hides the static background again once the
                // animation data is ready.
                guideAnim2.addLottieOnCompositionLoadedListener(given0 -> onAnimationReady(this, given0));
                guideAnim2.setVisibility(View.VISIBLE);
                guideAnim2.setImageAssetsFolder("images");
                guideAnim2.setAnimation(R.raw.w);
                // setInterruptWaitTime is a LoopingJsonAnimationView setting whose effect is not
                // shown here.
                guideAnim2.setInterruptWaitTime(300);
                if (!guideAnim2.isAnimating()) {
                    guideAnim2.playAnimation();
                }
            }
        }
        TextView tvGiveUp = (TextView) findViewById(R.id.giveUp);
        if (tvGiveUp != null) {
            tvGiveUp.setOnClickListener(given0 -> onGiveUpClick(this, given0));
        }
        RelativeLayout tvAction = (RelativeLayout) findViewById(R.id.btn_action);
        if (tvAction != null) {
            tvAction.setOnClickListener(given0 -> onActionClick(this, given0));
        }
        // The ad load starts as soon as the dialog is built. Its Cancelable is captured so the
        // dismiss listener can stop it.
        Cancelable loaderCancelable = NewcomerGuideAdsManager.INSTANCE.loadNativeBenefitsDialog((FrameLayout) findViewById(R.id.native_container));
        setOnDismissListener(given0 -> cancelLoaderOnDismiss(loaderCancelable, given0));
        setOnShowListener(given0 -> onShow(this, given0));
        // A 4000 ms total with 1000 ms ticks. Ticks rewrite the countdown label, and the finish
        // closes the dialog through the confirm path.
        this.countDownTimer = new CountDownTimer(4000L, 1000L) {
            @Override
            public void onFinish() {
                // The countdown-end event is reported only when no button has set clicked. Confirm
                // and dismiss run either way.
                if (!NewcomerDialog.isClicked(NewcomerDialog.this)) {
                    EventReportKt.reportDetailEventDefault("新人福利弹窗", null, null, "倒计时结束", null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
                }
                NewcomerDialog.this.getOnConfirmListener().invoke();
                NewcomerDialog.this.dismiss();
            }

            @Override
            public void onTick(long l) {
                TextView countdown = (TextView) NewcomerDialog.this.findViewById(R.id.cut_down);
                if (countdown != null) {
                    // l is the remaining milliseconds, and integer division truncates. For
                    // example, 2999 / 1000 = 2 shows "(2s)".
                    countdown.setText("(" + l / 1000 + "s)");
                }
            }
        };
    }

    public final Function0<Unit> getOnConfirmListener() {
        return this.onConfirmListener;
    }

    /**
     * A static accessor the anonymous timer uses to read clicked.
     */
    public static final boolean isClicked(NewcomerDialog dialog) {
        return dialog.clicked;
    }

    /**
     * Reports the refusal, shows the home interstitial, starts the newcomer guide and stops the
     * countdown. It neither invokes the confirm listener nor dismisses the dialog.
     */
    public static final void onGiveUpClick(NewcomerDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventReportKt.reportDetailEventDefault("新人福利弹窗", null, null, "拒绝福利", null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
        this$0.clicked = true;
        ClickTracker.trackClick(this$0);
        NewcomerGuideAdsManager.INSTANCE.showHomeInterstitial();
        Context context = this$0.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext()");
        NewcomerGuideState.showGuide(context);
        // Cancelling the timer keeps onFinish from later invoking the confirm listener and
        // dismissing.
        this$0.countDownTimer.cancel();
    }

    /**
     * The timer is cancelled before the listener runs, so the countdown cannot invoke the listener
     * a second time. The dialog is not dismissed here.
     */
    public static final void onActionClick(NewcomerDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventReportKt.reportDetailEventDefault("新人福利弹窗", null, null, "立即体验", null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
        this$0.clicked = true;
        this$0.countDownTimer.cancel();
        this$0.onConfirmListener.invoke();
        ClickTracker.trackClick(this$0);
    }

    /**
     * Only hides the fallback background. The composition argument is unused.
     */
    public static final void onAnimationReady(NewcomerDialog this$0, LottieComposition it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ImageView bk = (ImageView) this$0.findViewById(R.id.fixBkg);
        if (bk != null) {
            bk.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every dismissal, whether from the countdown or from other callers.
     */
    public static final void cancelLoaderOnDismiss(Cancelable $loaderCancelable, DialogInterface it) {
        Intrinsics.checkNotNullParameter($loaderCancelable, "$loaderCancelable");
        $loaderCancelable.cancel();
    }

    /**
     * Starting the timer here makes the countdown measure time the dialog is actually visible. The
     * interstitial used by the give-up path is preloaded at the same moment.
     */
    public static final void onShow(NewcomerDialog this$0, DialogInterface it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventReportKt.reportDurationEventDefault("新人福利弹窗", null, null, null, null, null, null, null, null, null, null, 2046, null);
        NewcomerGuideAdsManager.INSTANCE.preloadHomeInterstitial();
        NewcomerGuideAdsManager.INSTANCE.preloadExperienceRewarded();
        this$0.countDownTimer.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the shared showing state once the dialog has started.
        NewcomerGuideState.setShowing(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the dialog cancels the countdown, so a hidden dialog does not invoke the
        // confirm listener.
        this.countDownTimer.cancel();
    }

    /**
     * An empty override, so the back key never closes the dialog. Only the buttons or the
     * countdown lead out.
     */
    @Override
    public void onBackPressed() {
    }
}
