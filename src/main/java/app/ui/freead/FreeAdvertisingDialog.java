/*
 * A bottom-anchored dialog fragment that offers two buttons, with its texts and actions chosen by
 * whether VipManager reports the user as privileged. The receive button records a privilege start
 * time and turns ads off for a non-privileged user, or shows a toast if the user is already
 * privileged. The give-up button opens this app's system details settings page. Both handlers
 * report an analytics event, notify the optional callback, dismiss the dialog and finish the host
 * activity. The callback must be assigned before a button is pressed, and show guards against
 * adding the same instance twice.
 */
package app.ui.freead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import app.common.util.AppInfoFacade;

import app.model3.VipManager;
import app.lazyload.common.toast.ToastUtils;
import app.ads.view.AdViewPicker;
import app.stats.bridge.EventReportKt;

import kotlin.jvm.internal.Intrinsics;

public final class FreeAdvertisingDialog extends DialogFragment {
    /**
     * Public and may be null; both click handlers null-check it, so the dialog still works when no
     * caller listens.
     */
    public AdConfigProxy callback;

    /**
     * The privilege check picks the reported action: an already privileged user gets "totry" and a
     * toast only, otherwise the current time is stored under key_privilege_start_time in
     * privilege_sp, ad views are disabled and the action is "receive".
     */
    public static final void onReceiveClicked(FreeAdvertisingDialog this$0, View view) {
        String actionType;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (VipManager.INSTANCE.isPrivileged()) {
            actionType = "totry";
            ToastUtils.show(this$0.getActivity(), this$0.getString(R.string.x2));
        } else {
            actionType = "receive";
            CommonSharedPrefs.putLong("privilege_sp", AppInfoFacade.getContext(), "key_privilege_start_time", System.currentTimeMillis());
            AdViewPicker.setAdEnabled(false);
            ToastUtils.show(this$0.getActivity(), this$0.getString(R.string.x1));
        }
        EventReportKt.reportDetailEventDefault("unload_page", null, null, "unload", null, null, null, null, null, null, actionType, null, null, null, null, null, null, 130038, null);
        // The callback runs before dismissal and before the activity finishes, so a listener still
        // sees a live host.
        AdConfigProxy adConfigProxy = this$0.getCallback();
        if (adConfigProxy != null) {
            adConfigProxy.onFinish();
        }
        this$0.dismissAllowingStateLoss();
        Activity activity = this$0.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Settings are opened while the fragment is still attached, because dismissing or finishing
     * first could leave getActivity returning null. The event is reported last and reads the
     * privilege state at that moment.
     */
    public static final void onGiveUpClicked(FreeAdvertisingDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdConfigProxy adConfigProxy = this$0.getCallback();
        if (adConfigProxy != null) {
            adConfigProxy.onFinish();
        }
        FragmentActivity activity = this$0.getActivity();
        if (activity != null) {
            this$0.openAppSettings(activity);
        }
        this$0.dismissAllowingStateLoss();
        Activity activity2 = this$0.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
        EventReportKt.reportDetailEventDefault("unload_page", null, null, "unload", null, null, null, null, null, null, VipManager.INSTANCE.isPrivileged() ? "togiveup" : "giveup", null, null, null, null, null, null, 130038, null);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        WindowManager.LayoutParams attributes;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Makes the window span the full width, wrap its height and sit at the bottom. It also
        // removes decor padding so the layout reaches the screen edges, and sets a transparent
        // background. All of this is skipped if there is no dialog or window.
        Dialog dialog = getDialog();
        Window W = dialog == null ? null : dialog.getWindow();
        if (!(W == null || (attributes = W.getAttributes()) == null)) {
            W.getDecorView().setPadding(0, 0, 0, 0);
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            W.setAttributes(attributes);
            W.setBackgroundDrawable(new ColorDrawable(0));
        }
        return inflater.inflate(R.layout.w_, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The texts are chosen once, when the view is created, so a privilege change while the
        // dialog is open does not update them.
        if (VipManager.INSTANCE.isPrivileged()) {
            View view2 = getView();
            ((TextView) (view2 == null ? null : view2.findViewById(R.id.tvTips))).setText(getString(R.string.x0));
            View view3 = getView();
            ((TextView) (view3 == null ? null : view3.findViewById(R.id.tvFreeReceive))).setText(getString(R.string.wx));
        } else {
            View view4 = getView();
            ((TextView) (view4 == null ? null : view4.findViewById(R.id.tvTips))).setText(getString(R.string.wy));
            View view5 = getView();
            ((TextView) (view5 == null ? null : view5.findViewById(R.id.tvFreeReceive))).setText(getString(R.string.ww));
        }
        View view6 = getView();
        ((TextView) (view6 == null ? null : view6.findViewById(R.id.tvFreeReceive))).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FreeAdvertisingDialog.onReceiveClicked(FreeAdvertisingDialog.this, view);
            }
        });
        View view7 = getView();
        ((TextView) (view7 == null ? null : view7.findViewById(R.id.tvGiveUp))).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FreeAdvertisingDialog.onGiveUpClicked(FreeAdvertisingDialog.this, view);
            }
        });
    }

    /**
     * The isAdded check stops a second show from adding this instance again, and a destroyed
     * manager is ignored so that no transaction is started on it.
     */
    public final void show(FragmentManager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        if (isAdded()) {
            return;
        }
        if (!manager.isDestroyed()) {
            showWithTag(manager, "FreeAdvertisingDialog");
        }
    }

    public final AdConfigProxy getCallback() {
        return this.callback;
    }

    public final void showWithTag(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(tag, "tag");
        FragmentTransaction beginTransaction = manager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "manager.beginTransaction()");
        // The fragment is added under the given tag instead of through DialogFragment.show.
        // commitAllowingStateLoss lets this run after the host has saved its state, but then the
        // add may not survive a restore.
        beginTransaction.add(this, tag);
        beginTransaction.commitAllowingStateLoss();
    }

    public final void openAppSettings(Context activity) {
        // The new-task flag is needed because any Context may be passed in. The data URI names
        // this app's own package.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    /**
     * The listener's onFinish is called once for each button press, before the dialog closes.
     */
    public interface AdConfigProxy {
        void onFinish();
    }
}
