package app.face.effect.config;

import java.util.List;
import java.util.Map;

import app.lazyload.fragment.overlay.OverlayListener;
import app.face.effect.config.CardConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * View side of the fusion flow; it also receives overlay callbacks through OverlayListener.
 */
public interface FusionPageView extends OverlayListener {

    void showError(String msg);

    void showResults(List<AgeResult> list);

    void showCards(Map<String, ? extends List<CardConfig>> map, List<String> list, String str, boolean force, boolean tag, String note, boolean keep);

    void clearCards();

    void setBusy(boolean busy);

    void updateTabs(boolean enabled, List<String> list);

    void setFaceVisible(Boolean visible);

    void reset();

    void dismissDialog();

    void showCardList(List<CardConfig> list);

    void showMessage(String msg);

    void hideLoading();

    void refreshView();

    void showEmpty();

    void setShowTips(Boolean showTips);

    void finishPage();

    void setTitle(String text);

    void setProgress(int percent);

    void onStopTricksLoading(Function0<Unit> onFinish);

    void pause();

    void refresh();

    void applyFilter(String name);

    void setProgressVisible(boolean visible);

    /**
     * Supports calling onStopTricksLoading with its callback argument left out.
     */
    public static final class DefaultImpls {
        public static void onStopTricksLoading$default(FusionPageView _this, Function0 callback, int i, Object obj) {
            // A non-null obj is rejected outright, so any caller must pass null.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStopTricksLoading");
            }
            // Bit 0 of the mask marks the callback as omitted; it is then replaced with null
            // before delegating.
            if ((i & 1) != 0) {
                callback = null;
            }
            _this.onStopTricksLoading(callback);
        }
    }
}
