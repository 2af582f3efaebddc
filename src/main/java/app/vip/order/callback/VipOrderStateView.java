package app.vip.order.callback;

public interface VipOrderStateView extends VipOrderCallback{
    void onStateChanged(boolean state);
}
