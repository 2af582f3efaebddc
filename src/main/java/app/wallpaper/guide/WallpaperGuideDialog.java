/*
 * Shows a full-screen, transparent, undimmed guide layout as a cancelable dialog. It saves a
 * boolean preference as true as soon as its view exists. A tap on the root view or outside the
 * dialog dismisses it. showIn attaches it under a fixed decoded tag. Exceptions thrown while
 * showing are dropped.
 */
package app.wallpaper.guide;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.camera.core.StringDecoder;
import com.lanvorio.mmcameracts.R;

public final class WallpaperGuideDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature has to be requested before content is set, which onCreateView runs
            // ahead of.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                // A zero dim and a transparent background leave the screen underneath visible
                // around the guide layout.
                window.setDimAmount(0.0f);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        return inflater.inflate(R.layout.dialog_static_wallpaper_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is written on view creation, so it is true once the guide has appeared, however
        // it is later closed.
        CommonSharedPrefs.putBoolean(StringDecoder.decode("EhpmIgwNBkk0HQQYZjIYCA5c"),
                getContext(), StringDecoder.decode("Cg9ACh4VC008Dj4dWDkBEQtJMB8+DUw8CQQ="),
                true);
        // The layout must contain cl_root_view as a ConstraintLayout, or this cast and listener
        // call throw.
        View rootView = getView();
        ((ConstraintLayout) (rootView == null ? null : rootView.findViewById(R.id.cl_root_view)))
                .setOnClickListener(view1 -> {
                    onRootClick(this, view1);
                });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any failure from the base show is caught and ignored, so a rejected show simply displays
        // nothing.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public final void showIn(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        this.show(manager, StringDecoder.decode("NgtVOR0AGlwnKhQDXTApCAtVOgo="));
    }

    public final void dismissDialog() {
        // Allowing state loss lets dismissal go ahead even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    public static final void onRootClick(WallpaperGuideDialog dialog, View view1) {
        dialog.dismissDialog();
    }


}
