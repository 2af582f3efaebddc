/*
 * Shows a borderless dialog that cannot be cancelled and closes itself three seconds after its
 * view is created. It has no dim and a transparent background, so it acts like a toast over the
 * activity. Callers use showFailedToast, which takes the activity's fragment manager and shows the
 * dialog under a fixed tag. The show override swallows any exception from the fragment
 * transaction, so a failed show is silent. The timed close goes through dismissAllowingStateLoss,
 * so it can run after the activity has saved its state.
 */
package app.crop2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;

public final class CropFailedDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature and window attributes are set here, before the inflated view is
            // returned and attached, because a window feature must be requested before content is
            // added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window win = dialog.getWindow();
            if (win != null) {
                win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                win.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = win.getAttributes();
                // Full width, height fitted to the layout, centred on screen.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                // No dim and a transparent background keep the activity fully visible around the
                // layout.
                win.setDimAmount(0.0f);
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Back presses and outside taps are ignored, so only the timed call closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.aa3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Dismiss automatically after three seconds.
        view.postDelayed(() -> dismissDialog(), 3000);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // Any exception from the transaction, such as showing after state is saved, is dropped and
        // the caller is never told.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public final void showFailedToast(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        FragmentManager manager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "activity.supportFragmentManager");
        show(manager, "CropFailedToast");
    }

    public final void dismissDialog() {
        // Allowing state loss lets the three-second callback close the dialog even if the activity
        // is already stopped.
        dismissAllowingStateLoss();
    }


}
