/*
 * Shows a ProgressSuccessDialog inside a DialogFragment, taking its title and cancel flag from the
 * argument bundle. Dismissing and cancelling both end in removeAndNotify, which removes the
 * fragment with a transaction that tolerates state loss and then calls the DismissListener. That
 * listener is the host activity when it implements the interface. The current title goes into
 * saved state and is put back on the dialog after recreation.
 */
package ad.view.banner;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class ProgressDialogFragment extends DialogFragment
		implements ProgressSuccessDialog.CancelCallback {

	public String title;
	public ProgressSuccessDialog dialog;

	public DismissListener listener;

	/**
	 * The "title" and "cancelable" keys written here are the ones onCreateDialog reads back.
	 */
	public static ProgressDialogFragment newInstance(String title, boolean cancelable) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		fragment.setCancelable(true);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putBoolean("cancelable", cancelable);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void dismiss() {
		// A failure of the dismissal itself is swallowed, so the fragment is still removed and the
		// listener still notified.
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception ignored) { }
		removeAndNotify();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs only on recreation: the saved title, which may come from updateTitle, replaces the
		// argument title, and applyTitle does nothing while no dialog exists.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			applyTitle();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A listener set before attachment is kept; if the activity does not implement
			// DismissListener, the failed cast is swallowed and listener stays null.
			if (listener == null) {
				listener = (DismissListener) activity;
			}
		} catch (Exception ignored) { }
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be present, as newInstance sets them; a dialog that already exists is
		// reused rather than rebuilt.
		Bundle arguments = getArguments();
		this.title = arguments.getString("title");
		boolean cancelable = arguments.getBoolean("cancelable");
		if (dialog == null) {
			dialog = new ProgressSuccessDialog(getContext(), this, title, cancelable);
		}
		return dialog;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putString("title", title);
		super.onSaveInstanceState(outState);
	}

	public final void removeAndNotify() {
		try {
			// When the fragment is detached, getActivity returns null, the exception is swallowed
			// and the listener is not notified.
			getActivity().getSupportFragmentManager()
					.beginTransaction().remove(this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commitAllowingStateLoss();
			if (listener != null) {
				listener.onDismiss();
			}
		} catch (Exception ignored) { }
	}

	public void stopProgress() {
		if (dialog != null) {
			dialog.showProgress();
		}
	}

	public final void applyTitle() {
		if (dialog == null) {
			return;
		}
		if (title != null) {
			dialog.setTitle(title);
		}
	}

	public void updateTitle(String s) {
		this.title = s;
		if (dialog != null) {
			dialog.setTitle(s);
			dialog.showSuccess(null);
		}
	}

	@Override
	public void onCancel() {
		removeAndNotify();
	}

	public interface DismissListener {
		void onDismiss();
	}
}
