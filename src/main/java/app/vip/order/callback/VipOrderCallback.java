package app.vip.order.callback;

import com.filter.camera.lite.utils.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface VipOrderCallback{
    void onVisibilityChanged(boolean ret);
    void onOrdersLoaded(boolean ret, boolean success, List<VipOrder> orders) throws JSONException;
}
