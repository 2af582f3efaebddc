package app.vip.order.callback;

import app.lazyload.fragment.overlay.OverlayListener;

public interface VipCountdownView extends OverlayListener {
    void showCountdown(long ms);
    void refresh();
}
