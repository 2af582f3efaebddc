/*
 * Declares a contract of six operations keyed by material id and fusion type: path lookup, type
 * conversion, face and fusion requests, result display and a readiness check.
 */
package app.zalrito.ui;

import java.util.List;

import app.face.effect.config.AgeResult;
import app.material.adapter.EffectMaterial;

/**
 * 模板相关的适配接口
 */

public interface BaseTemplateAdapter {
    String getPath(String materialId);

    String convertType(String type);

    /**
     * hasGrade is passed as a String, unlike the boolean hasMoreFace.
     */
    void showResult(String hasGrade, List<AgeResult> listFaces, EffectMaterial rTempBean,boolean hasMoreFace);

    void requestFaces(String localPath, AgeResult oneoldFaceBean, boolean hasMoreFace, String fusionType, String materialId);

    void requestFusion(String appKey, AgeResult oneoldFaceBean,boolean changeNow, String fusionType, String materialId,String ImagePath,String fromPage);

    boolean isReady();
}
