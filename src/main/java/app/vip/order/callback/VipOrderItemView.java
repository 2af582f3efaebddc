package app.vip.order.callback;

import com.brilaria.lazyprofit.bean.VipOrder;

public interface VipOrderItemView extends VipBaseView {
    void bindOrder(VipOrder order, String nickName, String avatarUrl,
                   String orderNo, int position, String empty1);
}
