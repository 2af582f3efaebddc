/*
 * Shows a full-width dialog pinned to the bottom of the screen with a cancel button and a confirm
 * button. Each button dismisses the dialog and then passes the tapped view to an optional listener
 * held in a public field. onCreateView styles the host window and inflates the layout from
 * getLayoutId. onViewCreated wires both buttons and, when JuheConfig.isAdEnabled is true, calls
 * CacheAdLoader.showAd for the host activity. Only the cancel path raises PageRefreshState's
 * refresh flag, and onDestroyView drops both listeners.
 */
package app.photo.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.lorvaria.mediation.ssp.R;

import app.model3.JuheConfig;
import app.camera.core.PageRefreshState;
import ads.cache2.CacheAdLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends DialogFragment {

    /**
     * Shared factory whose newInstance only calls the no-argument constructor, so no arguments
     * bundle is attached to the fragment.
     */
    public static final Factory Companion = new Factory(null);

    public android.view.View.OnClickListener cancelListener;
    public android.view.View.OnClickListener confirmListener;

    public static final class Factory {
        public Factory() {
        }

        public final ConfirmDialog newInstance() {
            return new ConfirmDialog();
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the no-argument one.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public android.view.View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // getDialog is null when the fragment is not shown as a dialog. The title feature must be
        // requested before the dialog's content is set, which is why it happens here, ahead of
        // inflation.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Window window;
        Dialog hostDialog = this.getDialog();
        if (hostDialog == null) {
            window = null;
        } else {
            window = hostDialog.getWindow();
        }

        // Returning no view means onViewCreated never runs, so neither button gets a click
        // handler.
        if (window == null) {
            return null;
        } else {
            // Zero decor padding together with MATCH_PARENT width lets the layout reach both
            // screen edges. ColorDrawable(0) is fully transparent, so only the layout's own
            // background shows.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(attributes);
            hostDialog = this.getDialog();
            // With both cancel flags off, the back key and outside taps do nothing, and only the
            // two buttons close the dialog.
            if (hostDialog != null) {
                hostDialog.setCancelable(false);
            }

            hostDialog = this.getDialog();
            if (hostDialog != null) {
                hostDialog.setCanceledOnTouchOutside(false);
            }

            return inflater.inflate(this.getLayoutId(), container, false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        confirmListener = null;
        cancelListener = null;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup goes through getView() and is null-guarded, so a missing id leaves that
        // button unwired instead of throwing.
        TextView textView = (TextView)(getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvCancel));
        if (textView != null) {
            textView.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(android.view.View it) {
                    onCancelClicked(ConfirmDialog.this, it);
                }
            }));
        }

        textView = (TextView)(getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvConfirm));
        if (textView != null) {
            textView.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(android.view.View it) {
                    onConfirmClicked(ConfirmDialog.this, it);
                }
            }));
        }
        // This runs every time the view is created, so a recreated view requests the ad again.
        if (JuheConfig.isAdEnabled()) {
            CacheAdLoader.showAd(getActivity(), 110);
        }
    }
    /**
     * Dismisses first, then calls confirmListener with the tapped view. dismissAllowingStateLoss
     * commits the removal asynchronously, so onDestroyView has not yet cleared the field when it
     * is read here.
     */
    public static final void onConfirmClicked(ConfirmDialog this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        android.view.View.OnClickListener listener = this$0.confirmListener;
        if (listener != null) {
            listener.onClick(it);
        }

    }

    public static final void onCancelClicked(ConfirmDialog this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The refresh flag is set before the dismissal and before cancelListener runs, so the
        // listener already sees it raised.
        PageRefreshState.Companion.setRefreshRequired(true);
        this$0.dismissAllowingStateLoss();
        android.view.View.OnClickListener listener = this$0.cancelListener;
        if (listener != null) {
            listener.onClick(it);
        }

    }

    /**
     * Only cancelListener has a setter; confirmListener is assigned through its public field.
     */
    public final void setCancelListener(android.view.View.OnClickListener listener) {
        cancelListener = listener;
    }

    public final int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.w4;
    }
}
