package app.face.effect.module.config.fusion.tricks.callbacks;

import app.lazyload.fragment.overlay.OverlayListener;

public interface FusionListener extends OverlayListener {
    void onReady();

    void onLoad();

    void onFail(String arg);

    void onShow(String arg);

    void onClick(String arg);

    void onClose();
}
