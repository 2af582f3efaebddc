/*
 * Shows a dialog fragment whose one button, and the base class's dismiss callback, finish the host
 * activity. onViewCreated wires the button, installs a callback whose onDismissed finishes the
 * activity, and starts a duration event. The confirm handler reports a confirm event, dismisses
 * the dialog and finishes the activity itself. The companion only builds a fresh instance with no
 * arguments.
 */
package app.splash.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import core.common.lib.ui.base.BaseDialogFragment;
import app.stats.bridge.EventReportKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VipPityDialog extends BaseDialogFragment {
    public static final Companion companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.w9;
    }

    public static final void onConfirmClick(VipPityDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventReportKt.reportDetailEventDefault("VIP_Pity", null, null, null, null, null, null, null, null, null, null, null, null, "confirm", null, null, null, 122878, null);
        // Allows state loss, so the dismissal does not fail when the fragment's state has already
        // been saved.
        this$0.dismissAllowingStateLoss();
        Activity activity = this$0.getActivity();
        // getActivity returns null once the fragment is detached, and finishing is skipped then.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View view2 = getView();
        ((TextView) (view2 == null ? null : view2.findViewById(R.id.tvKnow))).setOnClickListener(given0 -> onConfirmClick(this, given0));
        setCallback(new BaseDialogFragment.Callback() {
            @Override
            public void onShown() {
                BaseDialogFragment.Callback.DefaultImpls.onShown(this);
            }

            @Override
            public void onDismissed() {
                // Finishes the host activity whenever the base class reports a dismissal, whatever
                // caused it, again skipping a detached fragment.
                Activity activity = VipPityDialog.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        EventReportKt.reportDurationEventDefault("VIP_Pity", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final VipPityDialog createInstance() {
            return new VipPityDialog();
        }
    }
}
