package com.bramerel.edit.free.vip.contract;

import com.brilaria.lazyprofit.bean.VipOrder;

/** What the order page asks of its presenter: a refund of one order. */
public interface VipOrderItemPresenter {
    void requestRefund(VipOrder order, String orderId, String productId, String channel, int position, String reference);
}
