/*
 * Shows a bottom-anchored, full-width dialog with a "think again" button and a "logout" button.
 * Either button dismisses the dialog and then hands the tapped view to its own optional listener,
 * set through setThinkAgainListener or setLogoutListener. onCreateView configures the host window
 * and inflates getLayoutId, and onViewCreated attaches both click handlers. Back and outside
 * touches are turned off, so the buttons are the only way to close it. The listener fields are
 * never cleared by this class and stay referenced for the fragment's lifetime.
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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutDialog extends DialogFragment {

    public static final Factory Companion = new Factory(null);

    public android.view.View.OnClickListener thinkAgainListener;

    public android.view.View.OnClickListener logoutListener;

    public static final class Factory {
        public Factory() {
        }

        public final LogoutDialog newInstance() {
            return new LogoutDialog();
        }

        /**
         * Ignores its marker argument and delegates to the no-argument constructor.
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

        // When the fragment is not hosted as a dialog, getDialog is null and this step is skipped.
        // The feature request has to come before any content is set on the dialog.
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

        // A null view means onViewCreated is not called and the buttons stay unwired.
        if (window == null) {
            return null;
        } else {
            // Removing the decor padding lets the MATCH_PARENT width span the whole screen. The
            // window slides in from the bottom using the bottom-sheet animation style.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            // Transparent background, so any rounded corners or shape come from the inflated
            // layout alone.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(attributes);
            hostDialog = this.getDialog();
            // Neither the back key nor a touch outside can dismiss the dialog.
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
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up by ids from com.filter.camera.lite.R in a layout from
        // com.lanvorio.mmcameracts.R. Each lookup is null-checked, so an absent id just skips that
        // button.
        TextView textView = (TextView)(getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvThinkAgain));
        if (textView != null) {
            textView.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(android.view.View it) {
                    onThinkAgainClicked(LogoutDialog.this, it);
                }
            }));
        }

        textView = (TextView)(getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvLogout));
        if (textView != null) {
            textView.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(android.view.View it) {
                    onLogoutClicked(LogoutDialog.this, it);
                }
            }));
        }

    }

    /**
     * Dismissal is requested first but committed asynchronously, so logoutListener still runs
     * while the fragment is attached and receives the tapped view.
     */
    public static final void onLogoutClicked(LogoutDialog this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        android.view.View.OnClickListener listener = this$0.logoutListener;
        if (listener != null) {
            listener.onClick(it);
        }

    }

    /**
     * Follows the same order as the logout path: dismiss first, then the optional listener.
     */
    public static final void onThinkAgainClicked(LogoutDialog this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        android.view.View.OnClickListener listener = this$0.thinkAgainListener;
        if (listener != null) {
            listener.onClick(it);
        }

    }

    public final void setLogoutListener(android.view.View.OnClickListener listener) {
        logoutListener = listener;
    }

    public final void setThinkAgainListener(android.view.View.OnClickListener listener) {
        thinkAgainListener = listener;
    }

    public final int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.w5;
    }

}
