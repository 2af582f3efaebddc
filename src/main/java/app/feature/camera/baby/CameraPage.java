package app.feature.camera.baby;

import java.util.Map;

import app.lazyload.fragment.overlay.OverlayListener;

/**
 * The baby-prediction page that its presenter drives: the two parents' photos, tips, the privacy
 * consent, and the generated result (the result images by style coefficient). onHide shows the
 * generating state; onGenerateDone ends it.
 */
public interface CameraPage extends OverlayListener {
    void showLeftImage(String path);

    void showRightImage(String path);

    void showTip(String tip);

    void showPrivacy();

    void showResult(String operationId, Map<String, String> resultPaths);

    void showErrorCode(int errorCode);

    void onGenerateDone();
}
