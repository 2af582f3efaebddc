/*
 * Wraps a PermissionDialog built from fragment arguments and relays its cancel and enable clicks
 * to an ActionListener. It also tolerates fragment-state errors when showing and dismissing.
 * newInstance stores the title, description, type, button texts and visibility flags in the
 * arguments. onCreateDialog reads them back to build the dialog, passing this fragment as the
 * click callback. Each click forwards the type to the listener, removes the fragment and tells a
 * DialogHostActivity host that the dialog closed.
 */
package app.photo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.lazyload.fragment.DialogHostActivity;
import app.ui.dialog2.PermissionDialog;

public class SimpleDialogFragment extends DialogFragment implements PermissionDialog.PermissionListener {
    /**
     * Set explicitly through setListener, or else taken from the host activity on attach.
     */
    public ActionListener listener = null;

    public SimpleDialogFragment() {
    }

    /**
     * onCreateDialog reads every value from the arguments stored here. Unlike fields, arguments
     * survive fragment recreation.
     */
    public static SimpleDialogFragment newInstance(Context context, String title, String description, int type, String cancelButtonText, String enableButtonText, boolean isCancelButtonVisible, boolean isEnableButtonVisible) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        fragment.setCancelable(true);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putInt("type", type);
        args.putString("cancelButtonText", cancelButtonText);
        args.putString("enableButtonText", enableButtonText);
        args.putBoolean("isCancelButtonVisible", isCancelButtonVisible);
        args.putBoolean("isEnableButtonVisible", isEnableButtonVisible);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A listener set before attach is kept. Otherwise the activity is used when it implements
        // ActionListener. If it does not, the ClassCastException is caught and the listener stays
        // null.
        try {
            if (listener == null) {
                listener = (ActionListener) activity;
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String description = bundle.getString("description");
        int type = bundle.getInt("type");
        String enableButtonText = bundle.getString("enableButtonText");
        String cancelButtonText = bundle.getString("cancelButtonText");
        Boolean isCancelButtonVisible = bundle.getBoolean("isCancelButtonVisible");
        Boolean isEnableButtonVisible = bundle.getBoolean("isEnableButtonVisible");

        // Passing this as the PermissionListener routes the dialog's button clicks back to
        // onCancelClicked and onEnableClicked.
        return new PermissionDialog(getContext(), this, title, description, type, cancelButtonText, enableButtonText, isCancelButtonVisible, isEnableButtonVisible);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Adding with commitAllowingStateLoss lets the dialog show even after the activity has
        // saved its state. If the transaction still throws IllegalStateException, the dialog is
        // simply not shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            // dialog will not be shown.
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the fragment through a transaction with a close transition, allowing state loss,
     * instead of calling dismiss(). Does nothing once the fragment has no activity.
     */
    public final void dismissSafely() {
        if (getActivity() == null) {
            return;
        }
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commitAllowingStateLoss();
    }

    @Override
    public void onCancelClicked(int type) {
        // The listener runs before removal is scheduled.
        if (listener != null) {
            listener.onCancel(type);
        }
        dismissSafely();
        // The removal commit runs asynchronously, so the activity is still reachable here for the
        // host notification.
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (fragmentActivity instanceof DialogHostActivity) {
                ((DialogHostActivity) fragmentActivity).onDialogDismissed();
            }
        }
    }

    @Override
    public void onEnableClicked(int type) {
        if (listener != null) {
            listener.onEnable(type);
        }
        // Dismiss dialog.
        dismissSafely();
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (fragmentActivity instanceof DialogHostActivity) {
                ((DialogHostActivity) fragmentActivity).onDialogDismissed();
            }
        }
    }

    /**
     * Tries the normal show first. If that throws, it commits the same transaction allowing state
     * loss. It returns -1 when both attempts fail, instead of the commit's identifier.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException ignored) {
            // ignore.
        }
        try {
            return transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            // ignore.
        }
        return -1;
    }


    /**
     * Notified of the two button clicks with the type that PermissionDialog reports.
     */
    public interface ActionListener {
        void onEnable(int type);

        void onCancel(int type);
    }

}
