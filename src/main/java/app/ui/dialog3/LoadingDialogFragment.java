/*
 * Shows a cancelable loading dialog with a progress wheel and a title taken from the "title"
 * argument, and reports user cancels. onAttach adopts the host activity as the OnCancelListener
 * when it implements that interface. onDetach calls onCancel unless dismissFragment set dismissing
 * first or the activity is changing configuration. show and dismissFragment both commit with state
 * loss allowed, so they can run after the activity has saved its state.
 */
package app.ui.dialog3;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvorio.mmcameracts.R;

import app.share.ProgressWheel;
import app.share.CheckView;

import app.lazyload.fragment.DialogHostActivity;

public class LoadingDialogFragment extends DialogFragment {

    public String title;
    public TextView titleView;

    public FrameLayout container;
    public View contentLeft;
    public View contentRight;

    public CheckView ringView;
    public ProgressWheel progressBar;

    public interface OnCancelListener {
        void onCancel();
    }

    public OnCancelListener listener = null;
    /**
     * Set only by dismissFragment, before removal, so the following onDetach knows the detach was
     * not a cancel.
     */
    public boolean dismissing = false;


    public LoadingDialogFragment() {
        setCancelable(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A listener set before attach is kept; an activity that does not implement
            // OnCancelListener throws ClassCastException, which is caught and leaves the listener
            // null.
            if (listener == null && isCancelable()) {
                listener = (OnCancelListener) activity;
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent,
                                     @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.a_1, parent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        AnimationSet loadingAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.c9);
        container = (FrameLayout) v.findViewById(R.id.ar6);


        ringView = (CheckView) v.findViewById(R.id.ar8);
        ringView.setPaintColor(R.color.k4);
        ringView.setLineWidth(2);


        progressBar = (ProgressWheel) v.findViewById(R.id.afl);
        progressBar.setBarColor(getContext().getResources().getColor(R.color.k4));

        contentLeft = container.findViewById(R.id.a9s);
        contentRight = container.findViewById(R.id.a9t);
        titleView = (TextView) v.findViewById(R.id.b3f);

        // getArguments must not be null, so the fragment needs an arguments Bundle before it is
        // shown.
        title = getArguments().getString("title");
        titleView.setText(title);
        // Starts with the wheel visible and the content frame gone.
        showProgress();

        return v;
    }

    @Override
    public void onDetach() {
        // A detach not started by dismissFragment or a configuration change counts as a user
        // cancel and notifies the listener.
        boolean changingConfig = getActivity() != null && getActivity().isChangingConfigurations();
        if (!dismissing && !changingConfig && isCancelable() && listener != null) {
            listener.onCancel();
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog exists by then; touches outside are ignored, while
        // back still cancels because the fragment is cancelable.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment in its own transaction; an IllegalStateException is swallowed and
        // leaves the dialog unshown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }

    public void dismissFragment() {
        dismissing = true;
        FragmentActivity actv = getActivity();
        // With no activity attached nothing is removed, yet dismissing stays true.
        if (actv != null) {
            actv.getSupportFragmentManager().beginTransaction().remove(this)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commitAllowingStateLoss();
        }
        // Only a DialogHostActivity host is told the dialog is gone; other hosts get no callback.
        if (actv != null && actv instanceof DialogHostActivity) {
            ((DialogHostActivity) actv).onDialogDismissed();
        }
    }
}
