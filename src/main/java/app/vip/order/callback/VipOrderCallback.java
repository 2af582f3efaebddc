package app.vip.order.callback;

import com.brilaria.lazyprofit.bean.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface VipOrderCallback{
    void onVisibilityChanged(boolean ret);
    void onOrdersLoaded(boolean ret, boolean success, List<VipOrder> orders) throws JSONException;
}
