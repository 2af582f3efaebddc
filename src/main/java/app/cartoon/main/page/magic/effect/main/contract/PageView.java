package app.cartoon.main.page.magic.effect.main.contract;

import app.lazyload.fragment.overlay.OverlayListener;

/** The view of the magic cartoon page (MagicCartoonPagePresenter's overlay): progress, errors, status and the gate dialogs. */
public interface PageView extends OverlayListener {
    void updateProgress(String progress);

    void showError(String error);

    void setStatus(String status);

    void showLoginDialog();

    void showPayDialog();

    void showPrivacyDialog();
}
