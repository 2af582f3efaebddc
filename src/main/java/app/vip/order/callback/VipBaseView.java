package app.vip.order.callback;

public interface VipBaseView {
    void onBack();
    void onRetry();
}
