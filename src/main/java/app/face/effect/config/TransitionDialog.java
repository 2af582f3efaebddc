/*
 * A dialog with no back-key dismissal that plays a looping loading animation with a settable
 * description while it is visible. Each start notifies the optional ContextCallback and starts the
 * animation, and each stop notifies it again and cancels the animation, so the two calls always
 * come in pairs. dismissWith runs the caller's action before dismissing.
 */
package app.face.effect.config;

import android.content.Context;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.share.LoopingJsonAnimationView;

import app.ui.dialog.list.DialogUtils;
import app.ui.dialog2.StyledDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.lanvorio.mmcameracts.R;

public final class TransitionDialog extends StyledDialog {
    public LoopingJsonAnimationView animationView;
    public final ContextCallback callback;
    public TextView descText;

    public TransitionDialog(Context context, ContextCallback callback) {
        super(context);
        this.callback = callback;
        // The layout must be set before the two lookups below, or findViewById finds nothing.
        setContentView(R.layout.dialog_photo_transition);
        this.animationView = (LoopingJsonAnimationView) findViewById(R.id.full_screen_loading);
        this.descText = (TextView) findViewById(R.id.desc);
    }

    @Override
    public void onStart() {
        super.onStart();
        ContextCallback contextCallback = this.callback;
        if (contextCallback != null) {
            contextCallback.onAttach(getContext());
        }
        LoopingJsonAnimationView view = this.animationView;
        if (view != null) {
            view.setImageAssetsFolder("anim");
            view.setAnimation(ResourceIds.face_recognition);
            // Checking isAnimating keeps a repeated start from restarting the animation already
            // playing.
            if (!view.isAnimating()) {
                view.playAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ContextCallback contextCallback = this.callback;
        if (contextCallback != null) {
            contextCallback.onDetach(getContext());
        }
        LottieAnimationView animationView = this.animationView;
        if (animationView != null) {
            // Cancelling on stop keeps the animation from running while the dialog is not shown.
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onBackPressed() {
    }

    public final void setDescription(String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        TextView textView = this.descText;
        if (textView != null) {
            textView.setText(desc);
        }
    }

    public final void dismissWith(Function0<Unit> onDismiss) {
        // The action runs before the dialog is dismissed, so it sees the dialog still showing.
        if (onDismiss != null) {
            onDismiss.invoke();
        }
        DialogUtils.dismissDialog(this);
    }
}
