package app.vip.order.callback;

import com.brilaria.lazyprofit.bean.VipOrder;

import java.util.List;

import org.json.JSONException;

import com.common.edit.free.mvp.BaseView;

public interface VipOrderCallback extends BaseView {
    void onLoadingChanged(boolean ret);
    void onOrdersLoaded(boolean ret, boolean success, List<VipOrder> orders) throws JSONException;
}
