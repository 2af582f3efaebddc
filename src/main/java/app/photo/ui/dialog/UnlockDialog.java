/*
 * Shows a centered dialog with an unlock row and a close icon. Unlock calls unlockListener and
 * then dismisses. Close and the back key dismiss and call CancelListener.onCancel. onCreateView
 * styles the window, routes every key through onDialogKey and inflates the layout from
 * getLayoutId, while onViewCreated wires the two views.
 */
package app.photo.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.app.Application;
import app.common.util.AppInfoFacade;

import org.lorvaria.mediation.ssp.R;

import app.ad.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UnlockDialog extends BaseDialogFragment {

    /**
     * Reached by the close icon and the back key. It has no setter, so it is assigned through the
     * public field.
     */
    public CancelListener cancelListener;
    public android.view.View.OnClickListener unlockListener;

    public interface CancelListener {
        /**
         *  关闭
         */
        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.wr;
    }

    @Override
    public android.view.View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        Window window;
        // The title feature is requested before the dialog's content is set; getDialog is null
        // when the fragment is not hosted as a dialog.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog hostDialog = this.getDialog();
        if (hostDialog == null) {
            window = null;
        } else {
            window = hostDialog.getWindow();
        }

        // With no window, no view is returned and the key listener below is never installed.
        if (window == null) {
            return null;
        } else {
            Application app = AppInfoFacade.getApplication();
            // Padding from DisplayUtils.dpToPx for 30 dp, applied left and right, insets the
            // MATCH_PARENT window from both screen edges.
            int mPadding = DisplayUtils.dpToPx(app, 30.0F);
            window.getDecorView().setPadding(mPadding, 0, mPadding, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Centered rather than bottom-anchored, although it reuses the bottom-sheet animation.
            attributes.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(attributes);
            hostDialog = this.getDialog();
            if (hostDialog != null) {
                hostDialog.setCancelable(false);
            }

            hostDialog = this.getDialog();
            if (hostDialog != null) {
                // On Android, turning on cancel-on-touch-outside also turns the cancelable flag
                // back on, so an outside tap cancels the dialog. That cancel goes through the
                // framework, not through onCloseClicked.
                hostDialog.setCanceledOnTouchOutside(true);
            }

            hostDialog = this.getDialog();
            if (hostDialog != null) {
                // The key listener runs before the dialog's own key handling. Because onDialogKey
                // returns true, the framework never handles back itself.
                hostDialog.setOnKeyListener((DialogInterface.OnKeyListener)(new DialogInterface.OnKeyListener() {
                    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        return onDialogKey(UnlockDialog.this, dialogInterface, keyCode, keyEvent);
                    }
                }));
            }

            return inflater.inflate(this.getLayoutId(), container, false);
        }
    }

    // Consumes every key; back also notifies the cancel listener and dismisses.
    public static final boolean onDialogKey(
            UnlockDialog this$0,
            DialogInterface dialogInterface,
            int i,
            KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // On back, the cancel listener is notified before the dismissal is requested, the reverse
        // of onCloseClicked.
        if (i == KeyEvent.KEYCODE_BACK) {
            UnlockDialog.CancelListener listener = this$0.cancelListener;
            if (listener != null) {
                listener.onCancel();
            }
            this$0.dismissAllowingStateLoss();
        }

        return true;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The lookups below are cast and used without null checks, so the layout must contain
        // llUnlock and ivClose or onViewCreated throws a NullPointerException.
        super.onViewCreated(view, savedInstanceState);
        ((LinearLayout)(getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.llUnlock))).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                onUnlockClicked(UnlockDialog.this, it);
            }
        }));
        ((ImageView)(getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.ivClose))).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                onCloseClicked(UnlockDialog.this, it);
            }
        }));
    }


    /**
     * unlockListener runs before the dismissal, so it sees the dialog still showing.
     */
    public static final void onUnlockClicked(UnlockDialog this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        android.view.View.OnClickListener listener = this$0.unlockListener;
        if (listener != null) {
            listener.onClick(it);
        }

        this$0.dismissAllowingStateLoss();
    }

    /**
     * Dismissal is requested before onCancel, so the listener runs with the removal already
     * pending.
     */
    public static final void onCloseClicked(UnlockDialog this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        UnlockDialog.CancelListener listener = this$0.cancelListener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Only unlockListener has a setter; cancelListener must be set through its field.
     */
    public final void setUnlockListener(android.view.View.OnClickListener listener) {
        unlockListener = listener;
    }

}
