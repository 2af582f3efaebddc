/*
 * Declares the callbacks a view implements to show loading and progress, failures and errors,
 * effect materials grouped by string key alongside detected faces, per-face grade lists, and an
 * empty state; it also inherits the OverlayListener callbacks.
 */
package app.camera.page;

import java.util.List;
import java.util.Map;

import app.lazyload.fragment.overlay.OverlayListener;
import app.face.effect.config.AgeResult;
import app.material.adapter.EffectMaterial;

/**
 * 风格普通版视图接口
 */
public interface FusionView extends OverlayListener {
    void showLoading();

    void hideLoading();

    void setProgress(int i);

    void clearSelection();

    void setEnabled(boolean enabled);

    void showFailure(int code, String msg);

    /**
     * 显示分类风格
     */
    void showFusionResult(int styleType, Map<String, List<EffectMaterial>> map, boolean premium, List<AgeResult> list);

    void showFaces(List<AgeResult> list);

    void showGrades(int type, List<Grade> list, AgeResult face);

    void showEmpty();

    void showError(int code, String msg);
}
