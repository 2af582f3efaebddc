package app.vip.order.callback;

import com.common.core.mvp.view.VipContentView;

public interface VipOrderStateView extends VipOrderCallback, VipContentView {
    void onRefundResult(boolean state);
}
