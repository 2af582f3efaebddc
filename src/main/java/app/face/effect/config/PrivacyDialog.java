/*
 * Shows a full-screen privacy prompt that the user cannot cancel, and reports the choice through
 * optional Kotlin function callbacks. The host sets cancelCallback, continueCallback and
 * descCallback, then calls showIn. onViewCreated lets descCallback fill the description TextView
 * and wires the continue, cancel and close views. Continue runs continueCallback, while cancel and
 * close both run cancelCallback. Each then calls resetCallbacks, which clears all three fields and
 * dismisses the dialog, so a choice is acted on once.
 */
package app.face.effect.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.util.AppInfoFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import com.lanvorio.mmcameracts.R;

public final class PrivacyDialog extends DialogFragment {

    /**
     * Run by both the cancel and the close views; when it is null, those views only dismiss.
     */
    public Function0<Unit> cancelCallback;

    public Function0<Unit> continueCallback;

    /**
     * Read only once, in onViewCreated, so it must be set before the view is created. It receives
     * the context from AppInfoFacade and the tv_desc view, which is null if the layout lacks that
     * id.
     */
    public Function2<? super Context, ? super TextView, Unit> descCallback;

    /**
     * Bound to tv_cancel. The callback is read and run before resetCallbacks nulls it.
     */
    public static final void onCancelClick(PrivacyDialog privacyDialog, View view) {
        Intrinsics.checkNotNullParameter(privacyDialog, "this$0");
        Function0<Unit> callback2 = privacyDialog.getCancelCallback();
        if (callback2 != null) {
            callback2.invoke();
        }
        privacyDialog.resetCallbacks();
    }

    public static final void onContinueClick(PrivacyDialog privacyDialog, View view) {
        Intrinsics.checkNotNullParameter(privacyDialog, "this$0");
        Function0<Unit> callback2 = privacyDialog.getContinueCallback();
        if (callback2 != null) {
            callback2.invoke();
        }
        privacyDialog.resetCallbacks();
    }

    /**
     * Bound to fl_close and behaves exactly like cancel.
     */
    public static final void onCloseClick(PrivacyDialog privacyDialog, View view) {
        Intrinsics.checkNotNullParameter(privacyDialog, "this$0");
        Function0<Unit> callback2 = privacyDialog.getCancelCallback();
        if (callback2 != null) {
            callback2.invoke();
        }
        privacyDialog.resetCallbacks();
    }

    /**
     * getDialog() is null when the fragment is not shown as a dialog, and then only the layout is
     * inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onCreateView) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                // full-screen, transparent window without dimming
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
                // Zero dim and a transparent background leave all visuals to the inflated layout,
                // which fills the screen.
                window.setDimAmount(0.0f);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Back presses and outside touches do not dismiss, so the three views are the only
            // ways the user can leave.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.game_play_change_face_privacy_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView textView;
        TextView textView2;
        FrameLayout frameLayout;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just built in onCreateView, so the null checks here only
        // guard against ids missing from the layout.
        View view1 = getView();
        ConstraintLayout constraintLayout = (ConstraintLayout) (view1 == null ? null : view1.findViewById(R.id.privacy_layout));
        if (constraintLayout != null) {
            // Forced visible whatever its initial state in the layout.
            constraintLayout.setVisibility(View.VISIBLE);
        }
        Function2<? super Context, ? super TextView, Unit> function3 = this.descCallback;
        if (function3 != null) {
            Context context = AppInfoFacade.getContext();
            View view2 = getView();
            function3.invoke(context, (TextView) (view2 == null ? null : view2.findViewById(R.id.tv_desc)));
        }
        View view3 = getView();
        if (view3 == null) {
            textView = null;
        } else {
            textView = (TextView) view3.findViewById(R.id.tv_continue);
        }
        if (textView != null) {
            // Listeners read the callback at click time, so the continue and cancel callbacks can
            // still be set after the dialog is shown.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view4) {
                    PrivacyDialog.onContinueClick(PrivacyDialog.this, view4);
                }
            });
        }
        View view4 = getView();
        if (view4 == null) {
            textView2 = null;
        } else {
            textView2 = (TextView) view4.findViewById(R.id.tv_cancel);
        }
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view5) {
                    PrivacyDialog.onCancelClick(PrivacyDialog.this, view5);
                }
            });
        }
        View view5 = getView();
        if (view5 == null) {
            frameLayout = null;
        } else {
            frameLayout = (FrameLayout) view5.findViewById(R.id.fl_close);
        }
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view6) {
                    PrivacyDialog.onCloseClick(PrivacyDialog.this, view6);
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // Exceptions from the fragment transaction, such as committing after the host saved its
        // state, are printed instead of thrown, and the dialog just does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callbacks are nulled before dismissing, so a second tap during dismissal runs no
     * callback and only dismisses again. The fields are not put in any Bundle, so a dialog that
     * the FragmentManager recreates also starts with none set.
     */
    public final void resetCallbacks() {
        this.cancelCallback = null;
        this.continueCallback = null;
        this.descCallback = null;
        dismissAllowingStateLoss();
    }

    public final void setCancelCallback(Function0<Unit> callback2) {
        this.cancelCallback = callback2;
    }

    public final Function0<Unit> getContinueCallback() {
        return this.continueCallback;
    }

    public final void setContinueCallback(Function0<Unit> callback2) {
        this.continueCallback = callback2;
    }

    public final void setDescCallback(Function2<? super Context, ? super TextView, Unit> function3) {
        this.descCallback = function3;
    }

    public final Function0<Unit> getCancelCallback() {
        return this.cancelCallback;
    }

    /**
     * Uses the activity's support FragmentManager under the tag UploadPrivacyDialog, which lets
     * callers find it with findFragmentByTag. No check for an existing instance under that tag is
     * made here.
     */
    public final void showIn(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        show(supportFragmentManager, "UploadPrivacyDialog");
    }
}
