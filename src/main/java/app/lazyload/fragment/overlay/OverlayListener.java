/*
 * Receiver of overlay events: messages, show, dismiss, cancel, hide, plus its own Context.
 */
package app.lazyload.fragment.overlay;

import android.content.Context;

/**
 * 控制遮挡窗口的显示和隐藏
 *
 */
public interface OverlayListener {
    void onMessage(String message);

    void onShow();

    void onDismiss();

    void onCancel();

    void onHide();

    Context getContext();
}
