/*
 * Shows an undimmed, bottom-anchored, transparent dialog with a looping animation and a ripple
 * view; tapping the ripple calls the confirm listener and then dismisses. For 3000 ms after the
 * view is created, the back key is swallowed and an outside touch does not cancel. After that,
 * showRevealView reveals a close view and sets delayElapsed, which enables back, outside-touch
 * cancel and closing through that view. The ripple is started in onViewCreated, stopped in onStop
 * and restarted in onStart. Both dismiss and onDismiss cancel the animation and release it.
 */
package app.photo.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import app.ad.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

import app.share.LoopingJsonAnimationView;
import app.share.RippleAnimationView;

import org.lorvaria.mediation.ssp.R;

public final class CountdownDialogFragment extends DialogFragment {

    /**
     * newInstance only constructs the fragment and attaches no arguments.
     */
    public static final Companion companion = new Companion();
    public LoopingJsonAnimationView animationView;
    public LinearLayout bottomLayout;
    public OnConfirmListener confirmListener;
    /**
     * False until showRevealView runs; the back-key listener and onStart both read it to decide
     * whether the dialog may close.
     */
    public boolean delayElapsed;
    public RippleAnimationView rippleView;
    public ConstraintLayout rootLayout;
    /**
     * Carries both the close click listener and the delayed task that reveals it.
     */
    public LinearLayout revealView;

    public static final class Companion {

        public Companion() {
        }

        public final CountdownDialogFragment newInstance() {
            return new CountdownDialogFragment();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Closes without calling the confirm listener.
     */
    public static final void onCloseClick(CountdownDialogFragment countdownDialogFragment, View view) {
        countdownDialogFragment.dismiss();
    }

    public static final void onConfirmClick(CountdownDialogFragment countdownDialogFragment, View view) {
        // The listener runs while the dialog is still showing, before dismiss.
        OnConfirmListener onConfirmListener = countdownDialogFragment.confirmListener;
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
        countdownDialogFragment.dismiss();
    }

    // Shows the close view once the delay is over and from then on lets the dialog be dismissed.
    public static final void showRevealView(CountdownDialogFragment countdownDialogFragment) {
        LinearLayout linearLayout = countdownDialogFragment.revealView;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        countdownDialogFragment.delayElapsed = true;
        Dialog dialog = countdownDialogFragment.getDialog();
        if (dialog != null) {
            // Set here as well as in onStart, because the dialog is usually already started when
            // the delay ends.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onViewCreated(View view, Bundle bundle) {
        boolean z;
        super.onViewCreated(view, bundle);
        // A missing id leaves its field null, and every step below that uses it is skipped.
        this.animationView = (LoopingJsonAnimationView) view.findViewById(com.lanvorio.mmcameracts.R.id.a95);
        this.rippleView = (RippleAnimationView) view.findViewById(com.lanvorio.mmcameracts.R.id.ajg);
        this.rootLayout = (ConstraintLayout) view.findViewById(com.lanvorio.mmcameracts.R.id.k0);
        this.bottomLayout = (LinearLayout) view.findViewById(com.lanvorio.mmcameracts.R.id.a6s);
        this.revealView = (LinearLayout) view.findViewById(com.lanvorio.mmcameracts.R.id.a5u);
        LinearLayout linearLayout = this.revealView;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(v -> onCloseClick(this, v));
        }
        LinearLayout linearLayout2 = this.revealView;
        if (linearLayout2 != null) {
            // The delayed task is posted on revealView, so without that view delayElapsed never
            // becomes true and back never closes the dialog.
            linearLayout2.postDelayed(() -> showRevealView(this), 3000L);
        }
        RippleAnimationView rippleAnimationView = this.rippleView;
        if (rippleAnimationView != null) {
            rippleAnimationView.start();
        }
        LottieAnimationView lottieAnimationView = this.animationView;
        // z is true for a null view, but each call below checks for null, so nothing happens then;
        // a view that is already animating is left alone.
        if (lottieAnimationView == null) {
            z = true;
        } else {
            z = !lottieAnimationView.isAnimating();
        }
        if (z) {
            LottieAnimationView lottieAnimationView2 = this.animationView;
            if (lottieAnimationView2 != null) {
                // Lottie resolves the animation's image assets from this assets folder.
                lottieAnimationView2.setImageAssetsFolder("anim");
            }
            LottieAnimationView lottieAnimationView3 = this.animationView;
            if (lottieAnimationView3 != null) {
                lottieAnimationView3.setAnimation(com.lanvorio.mmcameracts.R.raw.l);
            }
            LoopingJsonAnimationView loopingJsonAnimationView = this.animationView;
            if (loopingJsonAnimationView != null) {
                loopingJsonAnimationView.setInterruptWaitTime(1500);
            }
            LoopingJsonAnimationView loopingJsonAnimationView2 = this.animationView;
            if (loopingJsonAnimationView2 != null) {
                loopingJsonAnimationView2.playAnimation();
            }
        }
        RelativeLayout relativeLayout = this.rippleView;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(v -> onConfirmClick(this, v));
        }
        LinearLayout linearLayout3 = this.bottomLayout;
        if (linearLayout3 != null) {
            // The bottom and root layouts get listeners that do nothing, as described at
            // onBottomLayoutClick.
            linearLayout3.setOnClickListener(CountdownDialogFragment::onBottomLayoutClick);
        }
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(CountdownDialogFragment::onRootLayoutClick);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false passes other keys on to the dialog's default handling.
                    if (keyCode != KeyEvent.KEYCODE_BACK)
                        return false;
                    // The back key is swallowed until the delay is over.
                    if (delayElapsed)
                        dismiss();
                    return true;
                }
            });
        }
    }

    public final void setConfirmListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }

    @Override
    public void dismiss() {
        // This cleanup and the one in onDismiss both run; whichever comes second finds the field
        // null and skips the cancel.
        super.dismiss();
        LottieAnimationView anim = this.animationView;
        if (Intrinsics.areEqual(anim == null ? null : Boolean.valueOf(anim.isAnimating()), Boolean.TRUE)) {
            LottieAnimationView lottieAnimationView = this.animationView;
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
        }
        this.animationView = null;
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog1 = getDialog();
        Window dialogWindow = dialog1 == null ? null : dialog1.getWindow();
        if (dialogWindow == null) {
            return null;
        }
        // Unlike BaseDialogFragment, there is no padding, and the window wraps its content and
        // sits at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        // Half of the screen width that is left over after 170 dp; for example, a 1080 px wide
        // display with 170 dp converting to 510 px gives (1080 - 510) / 2 = 285.
        attributes.x = (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dpToPx(requireContext(), 170.0f)) / 2;
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        dialogWindow.setDimAmount(0.0f);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(attributes);
        return layoutInflater.inflate(com.lanvorio.mmcameracts.R.layout.wh, viewGroup, false);
    }

    @Override // android.content.DialogInterface.OnDismissListener, androidx.fragment.app.DialogFragment
    public void onDismiss(DialogInterface dialogInterface) {
        boolean z;
        // The animation is cancelled before super so it stops before the framework finishes
        // dismissal.
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView == null) {
            z = false;
        } else {
            z = lottieAnimationView.isAnimating();
        }
        if (z) {
            LottieAnimationView lottieAnimationView2 = this.animationView;
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.cancelAnimation();
            }
        }
        this.animationView = null;
        super.onDismiss(dialogInterface);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        boolean z;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Brings outside-touch cancel back in line with delayElapsed each time the fragment
            // restarts.
            dialog.setCanceledOnTouchOutside(this.delayElapsed);
        }
        RippleAnimationView rippleAnimationView = this.rippleView;
        if (rippleAnimationView == null) {
            z = false;
        } else {
            // z is false for a null view or a ripple that is already running, so the ripple is
            // only started when it is stopped.
            z = !rippleAnimationView.isRunning();
        }
        if (z) {
            RippleAnimationView rippleAnimationView2 = this.rippleView;
            if (rippleAnimationView2 != null) {
                rippleAnimationView2.start();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        boolean z;
        super.onStop();
        RippleAnimationView rippleAnimationView = this.rippleView;
        if (rippleAnimationView == null) {
            z = false;
        } else {
            // Stops the ripple while the fragment is not started; onStart restarts it.
            z = rippleAnimationView.isRunning();
        }
        if (z) {
            RippleAnimationView rippleAnimationView2 = this.rippleView;
            if (rippleAnimationView2 != null) {
                rippleAnimationView2.stop();
            }
        }
    }

    // Consumes clicks so they do not fall through to the dialog's outside area.
    public static final void onBottomLayoutClick(View view) {
    }

    public static final void onRootLayoutClick(View view) {
    }

}
