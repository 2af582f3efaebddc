/*
 * Runs face-generation requests against a remote service and remembers their outcomes per key.
 * generateFace (also reached through generate) and requestFusion follow one flow: check the busy
 * flag and the view, and stop early if a non-empty URL is already cached. Otherwise they mark the
 * key with an empty string, run the network call in a background Bolts task, then update the view
 * on the UI thread. Results go into two maps keyed by template URL or item id: resultCache holds
 * the returned URL and outputBitmap holds the result id. Both flows share the generating flag,
 * errorCode and errorMessage, so only one request runs at a time.
 */
package app.zalrito.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.share.GrowOldActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.camera.page.FaceInfo;
import app.camera.page.FusionView;
import app.face.effect.config.FusionResultImage;
import app.face.effect.config.AgeResult;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.effect.config.StyleItem;
import app.net.http.client.codec.ApiException;
import app.stats.bridge.StatEvents;
import app.material.adapter.EffectMaterial;

/**
 * 基于远程服务的换脸实现
 */
public class RemoteFaceGenerator extends BasePresenter<FusionView> implements TemplateGenerator {

    /**
     * Maps a template URL or item id to its result URL. An empty string means a request was
     * started but no URL arrived, and it stays empty after a failure.
     */
    public final Map<String, String> resultCache = new HashMap<>();
    /**
     * Holds the server's result id per key, not image data; read through getResult.
     */
    public final Map<String, String> outputBitmap = new HashMap<>();
    /**
     * Last failure code. reportError turns 0 into -1, so a failure never reports 0. It is not
     * cleared before a new request.
     */
    public int errorCode = 0;
    public String errorMessage = "";
    /**
     * Set before a request starts and cleared on the UI thread in continueWith. While true, both
     * request methods return at once and never call back the view.
     */
    public boolean generating = false;

    /**
     * Records the URL and logs a success stat. Always returns true, so the background lambda can
     * return its value as the task result.
     */
    public final boolean cacheResult(String key, String url) {
        resultCache.put(key, url);
        StatEvents.logPairStat("fun_request", "remote_generate", "ok");
        return true;
    }

    @Override
    public boolean isGenerating() {
        return generating;
    }

    @Override
    public void generateFace(final String style, final AgeResult bean, final boolean male, final String age, final String templateUrl, String styleName, String styleId) {
        if (generating) {
            return;
        }
        //正在生成标记为true
        generating = true;
        // With no view attached nothing is requested, and the flag is reset so later calls are not
        // blocked.
        final FusionView fusionView = getView();
        if (fusionView == null) {
            generating = false;
            return;
        }
        // Only a non-empty URL counts as done, so an empty marker left by an earlier failed
        // attempt lets the request run again.
        String url = resultCache.get(templateUrl);
        if (url != null && !url.isEmpty()) {
            //已经生成结束，直接返回。
            generating = false;
            fusionView.clearSelection();
            return;
        }
        //没有生成,放入缓存
        resultCache.put(templateUrl, "");
        //将网络请求放在后台任务中执行
        Task.callInBackground(() -> {
            try {
                //网络请求
                List<StyleItem> faceList = SceneCardViewHolder.INSTANCE.requestAgeFusion(bean.getId(), male ? "male" : "female", age, bean.getFaceRect(), GrowOldActivity.debounce.getFaceConfigValue(style), styleName, styleId).getItems();
                // Only the first returned item is used; an empty list counts as a failure.
                if (faceList.size() > 0) {
                    StyleItem item = faceList.get(0);
                    outputBitmap.put(templateUrl, item.resultId);
                    cacheResult(templateUrl, item.url);
                    //网络请求成功,返回结果
                    return true;
                } else {
                    // The reported code is whatever errorCode already holds, with 0 replaced by
                    // -1.
                    return reportError();
                }
            } catch (ApiException e) {
                errorCode = e.getCode();
                errorMessage = e.getMessage();
                return reportError();
            } catch (Exception e) {
                errorCode = -1;
                errorMessage = "";
                return reportError();
            }
        }).continueWith(task -> {
            // Runs on the UI thread. The flag is cleared first, so a new request is possible even
            // when the activity is gone.
            generating = false;
            // The view captured before the request is used here, so updates are skipped once its
            // activity is finishing or destroyed.
            if (isViewGone()) {
                return null;
            }
            if (task.getResult()) {
                fusionView.clearSelection();
            } else {
                fusionView.showError(errorCode, errorMessage);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public String getResult(String templateUrl) {
        // Returns the result id, or null when no request for this key has succeeded.
        if (outputBitmap.containsKey(templateUrl)) {
            return outputBitmap.get(templateUrl);
        }
        return null;
    }

    /**
     * Fills arr with one object per template face, pairing a template face id with a user face
     * rectangle.
     */
    public final void buildFaceLocations(JSONArray arr, List<AgeResult> faces, List<FaceInfo> beans) throws Exception {
        Map<String, List<AgeResult>> genderFace = groupFacesByGender(faces);
        Map<String, List<FaceInfo>> genderTemplate = groupInfoByGender(beans);
        // Gender pairing is used only when the totals match and the male counts match, which makes
        // the female counts match too. For example, faces [M, F] and templates [F, M] pair by
        // position within each gender.
        if (beans.size() == faces.size() && genderFace.get("male").size() == genderTemplate.get("male").size()) {
            for (String gender : genderTemplate.keySet()) {
                List<FaceInfo> genderBeans = genderTemplate.get(gender);
                List<AgeResult> faceList = genderFace.get(gender);
                for (int i = 0; i < genderBeans.size(); i++) {
                    final FaceInfo bean = genderBeans.get(i);
                    final AgeResult faceBean = faceList.get(i);
                    JSONObject obj = new JSONObject();
                    obj.put("templateFaceId", bean.getFaceId());
                    obj.put("faceLocation", faceBean.getFaceRect().toJson());
                    arr.put(obj);
                }
            }
        } else {
            //模板合成
            Collections.shuffle(beans);
            for (int i = 0; i < beans.size(); i++) {
                final FaceInfo bean = beans.get(i);
                //如果faces人脸个数小于模板的人脸，超出部分用随机人脸补齐。
                final AgeResult faceBean = faces.size() > i ? faces.get(i) : faces.get(new Random().nextInt(faces.size()));
                JSONObject obj = new JSONObject();
                obj.put("templateFaceId", bean.getFaceId());
                obj.put("faceLocation", faceBean.getFaceRect().toJson());
                arr.put(obj);
            }
        }
    }

    /**
     * True only when the view's context is an Activity that is finishing or destroyed. A null
     * view, a null context or a non-Activity context gives false.
     */
    public final boolean isViewGone() {
        FusionView view = getView();
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Logs the failure stat with the code and returns false as the task result.
     */
    public final boolean reportError() {
        if (errorCode == 0) {
            errorCode = -1;
        }
        StatEvents.logPairStat("fun_request", "remote_generate", errorCode + "");
        return false;
    }

    @Override
    public void requestFusion(final String style, final List<AgeResult> faces, final EffectMaterial resource, final boolean multiFace) {
        if (generating) {
            return;
        }
        //正在生成标记为true
        generating = true;
        final FusionView fusionView = getView();
        if (fusionView == null) {
            generating = false;
            return;
        }
        // A null resource, an empty face list or missing face configs is reported as error -1 with
        // no message.
        if (resource == null) {
            generating = false;
            fusionView.showError(-1, "");
            return;
        }
        // Keyed by item id here, rather than by template URL.
        String url = resultCache.get(resource.getItemId());
        if (url != null && !url.isEmpty()) {
            //已经生成结束，直接返回。
            generating = false;
            fusionView.clearSelection();
            return;
        }
        if (faces.isEmpty()) {
            generating = false;
            fusionView.showError(-1, "");
            return;
        }
        JSONArray faceLocations = new JSONArray();
        // Exceptions while building face locations are swallowed, so the request still goes out
        // with whatever entries were added before the failure.
        try {
            if (multiFace) {
                List<FaceInfo> beans = resource.getFaceConfigs();
                if (beans == null || beans.size() == 0) {
                    generating = false;
                    fusionView.showError(-1, "");
                    return;
                }
                //多人脸模板
                buildFaceLocations(faceLocations, faces, beans);
            } else {
                //单人脸模板
                JSONObject obj = new JSONObject();
                // Single-face templates send an empty template face id together with the first
                // face's rectangle.
                obj.put("templateFaceId", "");
                obj.put("faceLocation", faces.get(0).getFaceRect().toJson());
                faceLocations.put(obj);
            }
        } catch (Exception ignored) {
            //人脸位置构建失败时仍继续请求
        }
        //没有生成,放入缓存
        resultCache.put(resource.getItemId(), "");
        //将网络请求放在后台任务中执行
        Task.callInBackground(() -> {
            try {
                //网络请求
                List<FusionResultImage> faceList = SceneCardViewHolder.INSTANCE.requestFusionV1(faces.get(0).getId(), resource.getThirdpartyActivityId(), resource.getThirdpartyTemplateId(), resource.getItemId(), faceLocations, GrowOldActivity.debounce.getFaceConfigValue(style)).getItems();
                if (faceList.size() > 0) {
                    FusionResultImage dataItem = faceList.get(0);
                    outputBitmap.put(resource.getItemId(), dataItem.resultId);
                    return cacheResult(resource.getItemId(), dataItem.url);
                } else {
                    //没有收到成功的提示
                    return reportError();
                }
            } catch (ApiException e) {
                errorCode = e.getCode();
                errorMessage = e.getMessage();
                return reportError();
            } catch (Exception e) {
                errorCode = -1;
                errorMessage = "";
                return reportError();
            }
        }).continueWith(task -> {
            generating = false;
            if (isViewGone()) {
                return null;
            }
            if (task.getResult()) {
                fusionView.clearSelection();
            } else {
                fusionView.showError(errorCode, errorMessage);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Splits by isMale into lists under "male" and "female". Both keys are always present,
     * possibly with empty lists, which buildFaceLocations relies on when it reads their sizes.
     */
    public final Map<String, List<FaceInfo>> groupInfoByGender(List<FaceInfo> infos) {
        Map<String, List<FaceInfo>> map = new HashMap<>();
        List<FaceInfo> male = new ArrayList<>();
        List<FaceInfo> female = new ArrayList<>();
        for (FaceInfo info : infos) {
            if (info.isMale()) {
                male.add(info);
            } else {
                female.add(info);
            }
        }
        map.put("male", male);
        map.put("female", female);
        return map;
    }

    @Override
    @Nullable
    public String getCachedResult(String key) {
        // Returns "" for a key whose request started without a URL arriving, and null for a key
        // never requested.
        if (resultCache.containsKey(key)) {
            return resultCache.get(key);
        } else {
            return null;
        }
    }

    @Override
    public void generate(String style, AgeResult bean, boolean male, String age, String templateUrl) {
        // Passes empty style name and style id.
        generateFace(style, bean, male, age, templateUrl, "", "");
    }

    /**
     * Same split as groupInfoByGender, for the detected faces. A face whose isMale is false lands
     * under "female".
     */
    public final Map<String, List<AgeResult>> groupFacesByGender(List<AgeResult> faces) {
        Map<String, List<AgeResult>> map = new HashMap<>();
        List<AgeResult> male = new ArrayList<>();
        List<AgeResult> female = new ArrayList<>();
        for (AgeResult bean : faces) {
            if (bean.isMale()) {
                male.add(bean);
            } else {
                female.add(bean);
            }
        }
        map.put("male", male);
        map.put("female", female);
        return map;
    }

}
