/*
 * Shows a popup that closes when either its know text or its close icon is tapped. onViewCreated
 * wires both clicks to static handlers. Each handler sends the same detail event under
 * "VIP_turntable_txt" with the value "confirm" and then dismisses. onViewCreated also sends a
 * duration event under that name each time the view is created. Instances come from
 * Companion.newInstance, which takes no arguments.
 */
package app.splash.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import core.common.lib.ui.base.BaseDialogFragment;
import app.stats.bridge.EventReportKt;

/**
 * TurntableDialogFragment 继承 BaseDialogFragment 以复用其对话框展示逻辑。
 * 伴生对象提供了创建实例的方法。
 */
public final class TurntableDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion();

    @Override
    public int getLayoutId() {
        return R.layout.vu;
    }

    /**
     * 点击关闭按钮：上报事件并关闭对话框。
     */
    public static final void onCloseClick(TurntableDialogFragment this$0, View it) {
        EventReportKt.reportDetailEventDefault("VIP_turntable_txt",
                null, null, null, null, null, null, null,
                null, null, null, null, null, "confirm", null, null, null, 122878, null);
        // dismissAllowingStateLoss does not throw if the tap lands after the host has saved its
        // state, where a plain dismiss would.
        this$0.dismissAllowingStateLoss();
    }

    /**
     * 点击“知道了”：上报事件并关闭对话框。
     */
    public static final void onKnowClick(TurntableDialogFragment this$0, View it) {
        EventReportKt.reportDetailEventDefault("VIP_turntable_txt",
                null, null, null, null, null, null, null,
                null, null, null, null, null, "confirm", null, null, null, 122878, null);
        this$0.dismissAllowingStateLoss();
    }

    /**
     * 在创建视图后调用，用于设置用户交互事件监听器。
     * 处理“知道了”选项和关闭按钮的点击事件，包括事件上报和关闭对话框。
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The views are looked up through getView() after super.onViewCreated, so the layout from
        // getLayoutId must contain tvKnow and ivClose.
        View viewFinal = getView();
        TextView tvKnow = (TextView)(viewFinal == null ? null : viewFinal.findViewById(com.filter.camera.lite.R.id.tvKnow));
        tvKnow.setOnClickListener(it -> onKnowClick(this, it));

        View viewFinal1 = getView();
        ImageView ivClose=(ImageView)(viewFinal1 == null ? null : viewFinal1.findViewById(com.filter.camera.lite.R.id.ivClose));
        ivClose.setOnClickListener(it -> onCloseClick(this, it));

        // Sent once per view creation, after both click listeners are in place.
        EventReportKt.reportDurationEventDefault("VIP_turntable_txt",
                null, null, null, null, null, null, null,
                null, null, null, 2046, null);
    }

    public static final class Companion {
        public Companion() {
        }
        public final TurntableDialogFragment newInstance() {
            return new TurntableDialogFragment();
        }
    }
}
