package app.vip.order.callback;

import app.common.main.page.overlay.AdapterMap;

public interface VipCountdownView extends AdapterMap {
    void showCountdown(long ms);
    void onFinish();
}
