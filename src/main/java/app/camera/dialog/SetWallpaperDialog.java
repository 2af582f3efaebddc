/*
 * Offers three ways to apply a wallpaper in a dialog anchored to the bottom of the screen: lock
 * screen, wallpaper, or both. The host assigns the three Function0 callbacks, directly or through
 * the setters. Each tap dismisses the dialog and then runs the matching callback if one is set.
 * show adds the fragment itself with a commit that tolerates state loss and reports a duration
 * event, skipping both when the fragment is already added.
 */
package app.camera.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.filter.camera.lite.R;

import app.stats.bridge.EventReportKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SetWallpaperDialog extends DialogFragment
{

    /**
     * Run after dismissal when the lock-screen option is tapped; null means the tap only
     * dismisses.
     */
    public Function0<Unit> onLockScreen;

    /**
     * Run after dismissal when the both option is tapped; null means the tap only dismisses.
     */
    public Function0<Unit> onBoth;

    /**
     * Run after dismissal when the wallpaper option is tapped; null means the tap only dismisses.
     */
    public Function0<Unit> onWallpaper;

    /**
     * The window is styled here, once the dialog exists. The attributes are written back with
     * setAttributes: full width, content height, anchored to the bottom. Colour 0 gives a
     * transparent background, so only the inflated layout is drawn.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.gravity = Gravity.BOTTOM;
                    window.setAttributes(attributes);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View root = this.getView();
        ((TextView)(root == null ? (View) null : root.findViewById(R.id.tv_set_lock_screen))).setOnClickListener((v) -> {
            onLockScreenClick(this, v);
        });
        root = this.getView();
        ((TextView)(root == null ? (View) null : root.findViewById(R.id.tv_set_as_wallpaper))).setOnClickListener((v) -> {
            onWallpaperClick(this, v);
        });
        root = this.getView();
        ((TextView)(root == null ? (View) null : root.findViewById(R.id.tv_set_both))).setOnClickListener((v) -> {
            onBothClick(this, v);
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.lanvorio.mmcameracts.R.layout.wt, container, false);
        return view;
    }

    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // The isAdded check keeps a second show call from adding the same fragment twice.
        // commitAllowingStateLoss lets the add go through even after the host has saved its state.
        boolean addedState = this.isAdded();
        if (!addedState) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            // The pg_setbg duration event is reported only when the fragment is actually added.
            EventReportKt.reportDurationEventDefault("pg_setbg", null, null, null, null, null, null, null, null, null, null, 2046, null);
        }

    }

    public static final void onWallpaperClick(SetWallpaperDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Dismissal comes first, so the callback runs with the dialog already closing. The same
        // order holds for the other two options.
        this$0.dismissAllowingStateLoss();
        Function0 callback = this$0.onWallpaper;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Each option handler reads its callback field at tap time, so setters called after show still
     * take effect.
     */
    public static final void onLockScreenClick(SetWallpaperDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        Function0 callback = this$0.onLockScreen;
        if (callback != null) {
            callback.invoke();
        }
    }

    public static final void onBothClick(SetWallpaperDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        Function0 callback = this$0.onBoth;
        if (callback != null) {
            callback.invoke();
        }
    }

    public SetWallpaperDialog() {
    }

    public final Function0<Unit> getOnLockScreen() {
        return this.onLockScreen;
    }

    public final void setOnLockScreen(Function0<Unit> onLockScreen) {
        this.onLockScreen = onLockScreen;
    }

    public final Function0<Unit> getOnBoth() {
        return this.onBoth;
    }

    public final void setOnBoth(Function0<Unit> onBoth) {
        this.onBoth = onBoth;
    }

    public final Function0<Unit> getOnWallpaper() {
        return this.onWallpaper;
    }

    public final void setOnWallpaper(Function0<Unit> onWallpaper) {
        this.onWallpaper = onWallpaper;
    }
}
