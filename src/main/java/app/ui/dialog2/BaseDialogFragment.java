package app.ui.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subclasses supply the layout through layoutId(); the dialog theme, cancel behaviour and root
 * view handling are shared here.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public View rootView;
	/**
	 * should return layout id
	 */
	public abstract int layoutId();

	/**
	 * Creates the view for the fragment
	 * @param inflater The LayoutInflater to use
	 * @param container The container ViewGroup
	 * @param savedInstanceState The saved instance state bundle
	 * @return The created view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater,"inflater");
        // attachToRoot is false because the DialogFragment attaches the view itself, and rootView
        // stays null until this runs.
        rootView = inflater.inflate(layoutId(), container, false);
		return rootView;
	}

	/**
	 * Applies the `MyDialog` style.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is built, or it has no effect.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
     }

	/**
	 *  Called when the Fragment is visible to the user
	 */
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if(null != dialog) {
			// The dialog exists only from onStart onward, so touch-outside cancelling is set here
			// rather than in onCreate.
			dialog.setCanceledOnTouchOutside(true);
		}
		setCancelable(true);
	}

	/**
	 * Called when the fragment's UI has been initialized.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view,"view");
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Gets the root view of the fragment
	 * @return The root view, or null if not created yet
	 */
	public final View getRootView() {
		return rootView;
	}

}
