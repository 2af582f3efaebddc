package app.vip.order.callback;

public interface VipBaseView {
    void refresh();
    void loadMore();
}
