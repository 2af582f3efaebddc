/*
 * Builds a plain AlertDialog inside a DialogFragment. The positive button runs the onConfirm
 * action if one is set, and the negative button has no listener, so it only dismisses. Both fields
 * are read when the dialog is created, so the setters must be called before it is shown.
 */
package app.reward.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks before a promotion that needs a reward is opened: confirm runs the action that the caller
 * set, cancel only closes.
 */
public final class RewardDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    public Function0<Unit> onConfirm;
    public boolean cancelableOnTouch;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Passes no arguments, so a caller must call setOnConfirm and setCancelableOnTouch on the
         * result before showing it.
         */
        public final RewardDialog newInstance() {
            return new RewardDialog();
        }
    }

    public final void setCancelableOnTouch(boolean cancelableOnTouch) {
        this.cancelableOnTouch = cancelableOnTouch;
    }

    public final void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onConfirm is a field, not a saved argument. An instance that the system re-creates has
        // it null, and confirm then only closes.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.start_reward_message)
                .setPositiveButton(R.string.start_reward_confirm, (d, which) -> {
                    if (onConfirm != null) {
                        onConfirm.invoke();
                    }
                })
                .setNegativeButton(R.string.start_exit_app_cancel, null)
                .create();
        // Stays false unless setCancelableOnTouch ran first, so by default a tap outside does not
        // close the dialog.
        dialog.setCanceledOnTouchOutside(cancelableOnTouch);
        return dialog;
    }
}
