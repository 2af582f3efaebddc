package app.cache.bridge;

import java.util.List;
import java.util.Map;


import app.cartoon.main.page.magic.effect.main.bridge.TrickArguments;
import app.face.effect.config.AgeResult;
import app.face.effect.config.ResultCode;
import app.face.effect.config.RouteBuilder;
import app.tricks.model.TricksItem;
import app.net.http.client.codec.ApiException;

/**
 * The trick cards' base (CardFactory makes them for MagicCartoonPagePresenter) under the member names
 * that the cards and their presenter call: each passes to the first commit's two-stage face
 * request, app.face.base.effect.config.cache.base.network.FaceRequest. A card's face request
 * (getLabel / requestFusion / buildAgeRequest: each card family names that step its own way) is
 * its requestFace, getCardType its getSceneType, load its sendToEncoder; the presenter's
 * TaskListener hears the start (onProgress with the transfer text), the failure (onError) and the
 * end (onFinish).
 */
public abstract class TrickCard extends app.face.base.effect.config.cache.base.network.FaceRequest {
    public TricksItem item;

    public final TrickArguments getCache() {
        return getAdCache();
    }

    public final String getType() {
        return adCache == null ? null : adCache.getType();
    }

    public final Map<String, String> getAdMap() {
        return getTextCache();
    }

    public final void setCallback(TaskListener callback) {
        setDetectListener(callback == null ? null
                : new app.face.effect.module.config.fusion.tricks.bridge.DetectListener() {
                    @Override
                    public void onClosed() {
                        callback.onProgress(getTransferDesc());
                    }

                    @Override
                    public void onError(String resultText, int code, String error) {
                        callback.onError(error, code, errorMessage);
                    }

                    @Override
                    public void onLoaded(String data) {
                        callback.onFinish();
                    }
                });
    }

    public final void setItem(TricksItem item) {
        this.item = item;
        reportExpose();
    }

    public final String getEncodedImage() {
        return getResultText();
    }

    public final void setEncodedImage(String encodedImage) {
        setResultText(encodedImage);
    }

    public final boolean isCancelled() {
        return isReleased();
    }

    /** The loading step: the page is told that the card started, with the card's transfer text. */
    public final TrickCardLoader getLoader() {
        return () -> {
            if (listener != null) {
                listener.onClosed();
            }
        };
    }

    /** Runs the card on the picked photo; failures end in showFailure with the reason in errorCode. */
    public void start() {
        reportStart();
        startDetect();
    }

    public final void showFailure() {
        notifyFailure();
    }

    public final void showItems(List<String> paths) {
        notifySuccess(paths);
    }

    public void onResume() {
        reportShow();
    }

    public void onStop() {
    }

    /** The page's transform button (after its privacy, login and pay gates). */
    public void onTriggered() {
        reportClick();
    }

    public void onBackPressed() {
        onBack();
    }

    public void onDismiss() {
        onCancel();
    }

    /** The server's select mode for this card's requests; by default the one of the trick's type. */
    public int getCardType() {
        return RouteBuilder.INSTANCE.getAgeType(getType());
    }

    @Override
    public int getSceneType() {
        return getCardType();
    }

    public int getStyle() {
        return getSceneType();
    }

    public int getResultCode() {
        return getStyle();
    }

    public int getPriority() {
        return getResultCode();
    }

    @Override
    public int getDelaySeconds() {
        return ResultCode.getTimeoutSeconds();
    }

    public String getTitle() {
        return super.getTransferDesc();
    }

    @Override
    public String getTransferDesc() {
        return getTitle();
    }

    @Override
    public String requestFace(AgeResult bean) throws ApiException {
        String recordId = getLabel(bean);
        return recordId == null ? "" : recordId;
    }

    public String getLabel(AgeResult bean) throws ApiException {
        return requestFusion(bean);
    }

    public String requestFusion(AgeResult bean) throws ApiException {
        return buildAgeRequest(bean);
    }

    public String buildAgeRequest(AgeResult bean) throws ApiException {
        return "";
    }

    public void reportStart() {
    }

    public void reportShow() {
        onShow();
    }

    public void reportClick() {
    }

    public void reportExpose() {
    }

    @Override
    public void sendToEncoder(List<String> paths) {
        load(paths);
    }

    /** The result step: by default the editor's result page with the result (index 1) and its plain copy (index 0). */
    public void load(List<String> paths) {
        super.sendToEncoder(paths);
    }
}
