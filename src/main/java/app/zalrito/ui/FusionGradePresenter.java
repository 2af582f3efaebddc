package app.zalrito.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import bolts.Task;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.share.GrowOldActivity;

import app.camera.page.GradeConfigLoader;
import app.camera.page.FusionView;
import app.camera.page.Grade;
import app.zalrito.ui.BasePresenter;
import app.face.effect.config.AgeResult;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.net.http.client.codec.ApiException;
import app.stats.bridge.StatEvents;
import app.material.adapter.EffectMaterial;
import app.material.adapter.SpiralCache;
import app.material.adapter.EffectType;
import app.camera.PortraitCacheHelper;
import app.camera.menu.BitmapSaver;

/**
 * Presenter for the fusion and grade screens. All fields are written on the UI thread except
 * resultFaces, errorCode and errorMessage, which the background task in startFusion also writes.
 */
public class FusionGradePresenter extends BasePresenter<FusionView> implements FusionController{
    //配置加载结果：0 未加载，1 成功，2 失败
    public int gradeMode=0;

    public boolean isYounger;
    public int errorCode=0;
    public String errorMessage="";
    //加载的模板资源
    public final Map<String,List<EffectMaterial>> youngMaterials=new HashMap<>();//年轻人的模板集合
    public final Map<String,List<EffectMaterial>> oldMaterials=new HashMap<>();//老人的模板集合
    public final List<Grade> youngGrades =new ArrayList<>();
    public final List<Grade> oldGrades =new ArrayList<>();
    public final List<String> youngCategories=new ArrayList<>();
    public final List<String> oldCategories=new ArrayList<>();
    //当前选中的融合材料id
    public String currentMaterial;
    public String fusionType;//融合类型
    //人脸请求相关
    //请求结果：0 未完成，1 成功，2 失败，3 没有脸
    public int resultState=0;
    public int maxCount=1;
    public final List<AgeResult> selectedFaces =new ArrayList<>();
    public List<AgeResult> resultFaces;
    public GradeConfigLoader gradeLoader;
    @Override
    public void release() {
        super.release();
        SpiralCache.INSTANCE.clearAllMaps();
    }
    /**
     * 记录配置是否加载成功并刷新界面
     * @param gradeAvailable true 记为 1，false 记为 2
     */
    public final void applyGradeMode(boolean gradeAvailable){
        gradeMode=gradeAvailable?1 : 2;
        refreshView();
    }
    /**
     * 根据选中的脸展示结果
     * @param faces 选中的脸
     */
    @Override
    public void updateFaces(List<AgeResult> faces) {
        FusionView view = getView();
        if (view == null) {
            return;
        }
        selectedFaces.clear();
        selectedFaces.addAll(faces);
        // Multi-face fusion is always treated as the young side; otherwise the first selected face
        // decides, so faces must not be empty.
        isYounger = "multi_face_fusion".equals(fusionType)||selectedFaces.get(0).isMale();
        // These four types show a fusion result and every other type shows a grade result;
        // refreshView and toggleYounger repeat this split, so keep the lists in step.
        if ("face_fusion".equals(fusionType)||"multi_face_fusion".equals(fusionType)||"younger_fusion_v3".equals(fusionType)||"old_fusion_v3".equals(fusionType)) {
            view.showFusionResult(getFusionType(), getCurrentMaterials(), true, selectedFaces);
        } else {
            view.showGrades(getGradeType(), getCurrentGrades(), selectedFaces.get(0));
        }
        view.hideLoading();
    }
    /**
     * 开始做融合
     * @param bmp 需要做融合的原图
     * @param numberNeed 需要选中的人脸数量
     */
    @Override
    public void startFusion(Bitmap bmp,String fusionType,int numberNeed) {
        // Stored before the view check, so maxCount and fusionType change even when there is no
        // view to show anything.
        this.maxCount =numberNeed;
        this.fusionType=fusionType;
        FusionView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading();
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        errorCode = 0;
        errorMessage = "";

        Task.callInBackground(() -> {
            // These negative codes share the int result with the success value 1.
            // updateResultState maps -1 to the no-face state and any other non-positive value to
            // failure.
            final int RESULT_NO_FACE = -1;
            final int RESULT_ERROR = -2;
            if (!PortraitCacheHelper.detectFace(bmp)) {
                errorCode = RESULT_NO_FACE;
                StatEvents.logPairStat("fun_request","local_face","error");
                // The first time no face is found, the result is -1 so the no-face prompt shows;
                // after refreshView clears the flag, later misses return -2 and show as a general
                // failure.
                return CommonSharedPrefs
                        .getBoolean("sp_fusion_name", context, "key_first_face_error", true) ?
                        RESULT_NO_FACE : RESULT_ERROR;
            }
            StatEvents.logPairStat("fun_request","local_face","ok");
            // The server call takes a file path, so the bitmap is written to disk before the
            // request.
            String localPath = BitmapSaver.saveBitmap(context, bmp, false);
            try {
                resultFaces = SceneCardViewHolder.INSTANCE
                        .requestAppearanceScore(localPath, null, true, GrowOldActivity.debounce.getFaceConfigValue(fusionType))
                        .getItems();
                // An empty list from the server is counted as no face in errorCode but returned as
                // -2, so the screen shows a failure rather than the no-face prompt.
                if (resultFaces.size() <= 0) {
                    errorCode=RESULT_NO_FACE;
                    StatEvents.logPairStat("fun_request","remote_review",""+errorCode);
                    return RESULT_ERROR;
                }
                // subList returns a view that is discarded here, so resultFaces keeps every face.
                // Nothing is pre-selected, and refreshView falls through to the face chooser.
                if (resultFaces.size() > numberNeed) {
                    resultFaces.subList(0,numberNeed);
                }
                StatEvents.logPairStat("fun_request","remote_review","ok");
                return 1;
            } catch (ApiException e) {
                errorCode=e.getCode();
                // A code of 0 would read as "no error", so it is replaced with the no-face code so
                // that the failure still carries a non-zero code.
                if (errorCode ==0){
                    errorCode = RESULT_NO_FACE;
                }
                errorMessage = e.getErrorMessage();
                StatEvents.logPairStat("fun_request","remote_review",""+errorCode);
                return RESULT_ERROR;
            } catch (Exception e) {
                if (errorCode ==0){
                    errorCode = RESULT_NO_FACE;
                }
                return RESULT_ERROR;
            }
        }).continueWith((task) -> {
            // The result is dropped if the Activity has finished while the request was running, so
            // no view is touched after it is destroyed.
            if (isActivityGone()) { //页面已销毁
                return null;
            }
            int result = task.getResult();
            // With no more faces than needed, all of them are pre-selected, replacing any earlier
            // selection.
            selectedFaces.clear();
            if (result == 1 && resultFaces.size() <= numberNeed) {
                selectedFaces.addAll(resultFaces);
            }
            updateResultState(result);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
    //获取result所需的 融合类型（年轻人还是老人）
    public final int getFusionType() {
        if(youngMaterials.size()==0||oldMaterials.size()==0){
            return 0;
        }
        if (youngMaterials.containsKey(currentMaterial) &&
                !oldMaterials.containsKey(currentMaterial)) {
            isYounger = true;
            return 1;
        } else if (!youngMaterials.containsKey(currentMaterial) &&
                oldMaterials.containsKey(currentMaterial)) {
            isYounger = false;
            return 2;
        }
        return isYounger ?1: 2;
    }
    //判断Activity是否已销毁或正在结束
    public final boolean isActivityGone() {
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
    //获取result所需的 等级类型（年轻人还是老人）
    public final int getGradeType() {
        if(youngGrades.size()==0||oldGrades.size()==0){
            return 0;
        }
        return isYounger ? 1 : 2;
    }
    //查找grade
    @Override
    public Grade findGrade(String value) {
        if (isYounger) {
            for (Grade grade : youngGrades) {
                if (grade.getValue().equals(value)) {
                    return grade;
                }
            }
        } else {
            for (Grade grade : oldGrades) {
                if (grade.getValue().equals(value)) {
                    return grade;
                }
            }
        }
        return null;
    }
    //修改界面状态
    public final void refreshView(){
        FusionView view = getView();
        if (view == null) {
            return;
        }
        //没有脸时记录已提示过并展示错误
        if(resultState ==3&&
                (gradeMode==2||gradeMode==1)){
            Context context = view.getContext();
            if (context == null) {
                return;
            }
            CommonSharedPrefs.putBoolean("sp_fusion_name", context, "key_first_face_error", false);
            view.setProgress(errorCode);
            return ;
        }
        //根据结果操作：
        if(resultState ==2){
            view.showFailure(errorCode,errorMessage);
        }else if(gradeMode==2&&resultState ==1){
            view.showEmpty();
        }else if(gradeMode==1&&resultState ==1){
           //融合类型
            if("face_fusion".equals(fusionType)||"younger_fusion_v3".equals(fusionType)||"old_fusion_v3".equals(fusionType)) {
                if (resultFaces.size() == 1) {
                    isYounger = selectedFaces.get(0).isMale();
                    view.showFusionResult(getFusionType(), getCurrentMaterials(), true, selectedFaces);
                    view.hideLoading();
                } else {
                    view.showFaces(resultFaces);
                }
            }else if("multi_face_fusion".equals(fusionType)){
                // Up to maxCount faces go straight to the result with the pre-selected faces; any
                // more go to the face chooser.
                if(resultFaces.size()<=maxCount){
                    isYounger = true;
                    view.showFusionResult(getFusionType(), getCurrentMaterials(), true, selectedFaces);
                    view.hideLoading();
                }else{
                    view.showFaces(resultFaces);
                }
            }
            else{
                //其它类型展示分级结果
                if (resultFaces.size() == 1) {
                    isYounger = selectedFaces.get(0).isMale();
                    view.showGrades(getGradeType(), getCurrentGrades(), selectedFaces.get(0));
                    view.hideLoading();
                } else {
                    view.showFaces(resultFaces);
                }
            }
        }
    }
    /**
     * 根据文件路径加载分级配置并存储
     * @param filePath 分级配置文件路径
     */
    @Override
    public void loadGrades(String filePath) {
        if (gradeLoader == null) {
            gradeLoader = new GradeConfigLoader();
        }
        Task.callInBackground(() -> {
            try {
                gradeLoader.loadGrades(filePath);
                return true;
            }catch (Exception e){
                return false;
            }
        }).continueWith((task) -> {
            boolean success = task.getResult();
            if (success) {
                youngGrades.clear();
                youngGrades.addAll(gradeLoader.getMaleGrades());
                oldGrades.clear();
                oldGrades.addAll(gradeLoader.getFemaleGrades());
            }else{
                youngGrades.clear();
                oldGrades.clear();
            }
            // Counts as a success if either list has entries, even though the config load may have
            // thrown.
            applyGradeMode(youngGrades.size()>0||oldGrades.size()>0);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    //获取当前需要展示的分级集合
    public final List<Grade> getCurrentGrades() {
        // When one age group is empty, the non-empty list is returned whatever isYounger says.
        // When both are empty, the old list is returned.
        if(youngGrades.size()==0||oldGrades.size()==0){
            return youngGrades.size()>oldGrades.size()?youngGrades:oldGrades;
        }
        return isYounger ? youngGrades : oldGrades;
    }

    /**
     * 加载转化集合，全量加载一次，再展示时才判断性别展示
     * @param id 当前选中的材料id
     */
    @Override
    public void loadMaterials(final String id,boolean gradeExist,boolean moreFace) {
        currentMaterial = id;
        final Map<String,List<EffectMaterial>> loadedYoung=new HashMap<>();
        final Map<String,List<EffectMaterial>> loadedOld=new HashMap<>();
        final List<String> loadedYoungCategories=new ArrayList<>();
        final List<String> loadedOldCategories=new ArrayList<>();
        Task.callInBackground(() -> {
            try {
                Map<String, List<EffectMaterial>> changeMats;
                // The v3 types choose their material set by fusion type; otherwise moreFace
                // chooses between the multi-face and single-face sets.
                if("old_fusion_v3".equals(fusionType)){
                    changeMats= SpiralCache.INSTANCE.loadClassifyMap(EffectType.FUSION_OLD);
                }else if("younger_fusion_v3".equals(fusionType)){
                    changeMats= SpiralCache.INSTANCE.loadClassifyMap(EffectType.FUSION_YOUNGER);
                }else if(moreFace){
                    changeMats= SpiralCache.INSTANCE.loadClassifyMap(EffectType.MUTIL_MATERIAL);
                }else{
                    changeMats= SpiralCache.INSTANCE.loadClassifyMap(EffectType.MATERIAL);
                }
                if (changeMats.isEmpty()) {
                    return false;
                }
                // The loaded entries are applied on the UI thread, where only the category lists
                // are cleared. youngMaterials and oldMaterials keep entries from earlier loads,
                // and keys that come again are overwritten.
                if (gradeExist) {
                    // When only one id is loaded and that id is missing, the first key in the
                    // map's iteration order is used instead; for a HashMap that order is not
                    // defined.
                    String validId = id;
                    if (!changeMats.containsKey(id)) {
                        //id不存在时使用第一项
                        validId = changeMats.keySet().iterator().next();
                    }
                    for (String key : changeMats.keySet()) {
                        if (!key.equals(validId)) {
                            continue;
                        }
                        List<EffectMaterial> youngCat = new ArrayList<>();
                        List<EffectMaterial> oldCat = new ArrayList<>();
                        for (EffectMaterial material : changeMats.get(key)) {
                            //多人脸时全部放入年轻组
                            if(moreFace){
                                youngCat.add(material);
                            }else if (material.getGender() == 1) {
                                youngCat.add(material);
                            } else if (material.getGender() == 0) {
                                oldCat.add(material);
                            } else {
                                youngCat.add(material);
                                oldCat.add(material);
                            }
                        }
                        if (youngCat.size() > 0) {
                            loadedYoung.put(key, youngCat);
                            loadedYoungCategories.add(key);
                        }
                        if (oldCat.size() > 0) {
                            loadedOld.put(key, oldCat);
                            loadedOldCategories.add(key);
                        }
                    }
                }else{
                    for (String key : changeMats.keySet()) {
                        List<EffectMaterial> youngCat = new ArrayList<>();
                        List<EffectMaterial> oldCat = new ArrayList<>();
                        for (EffectMaterial material : changeMats.get(key)) {
                            if(moreFace){
                                youngCat.add(material);
                            }else if (material.getGender() == 1) {
                                youngCat.add(material);
                            } else if (material.getGender() == 0) {
                                oldCat.add(material);
                            } else {
                                youngCat.add(material);
                                oldCat.add(material);
                            }
                        }
                        if (youngCat.size() > 0) {
                            loadedYoung.put(key, youngCat);
                            loadedYoungCategories.add(key);
                        }
                        if (oldCat.size() > 0) {
                            loadedOld.put(key, oldCat);
                            loadedOldCategories.add(key);
                        }
                    }
                }
                return true;
            } catch (Exception o) {
                return false;
            }
        }).continueWith(task -> {
            if (isActivityGone()) { //页面已销毁
                return null;
            }
            boolean result = task.getResult();
            if (result) {
                youngCategories.clear();
                oldCategories.clear();
                youngMaterials.putAll(loadedYoung);
                oldMaterials.putAll(loadedOld);
                youngCategories.addAll(loadedYoungCategories);
                oldCategories.addAll(loadedOldCategories);
            }
            applyGradeMode(result);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public List<String> getCategories() {
        return isYounger ? youngCategories : oldCategories;
    }

    //更新请求结果的状态
    public final void updateResultState(int result) {
        // A positive result counts as success only if faces actually came back. The no-face state
        // needs exactly -1.
        if (result > 0&&resultFaces!=null&&resultFaces.size()>0) {
            resultState = 1;//请求成功
        } else if (result == -1) {//没有脸
            resultState =  3;
        } else {//其它错误
            resultState =  2;
        }
        refreshView();
    }
    /**
     * 年轻人和老人之间切换
     */
    @Override
    public void toggleYounger() {
        FusionView view = getView();
        if (view == null) {
            return;
        }
        if (isYounger) {
            isYounger = false;
            if("face_fusion".equals(fusionType)||"younger_fusion_v3".equals(fusionType)||"old_fusion_v3".equals(fusionType)) {
                // Shows the stored old or young set directly, without the empty-group fallback
                // that getCurrentMaterials applies.
                view.showFusionResult(2, oldMaterials, false, selectedFaces);
            }else{
                view.showGrades(2, oldGrades, selectedFaces.get(0));
            }
        } else {
            isYounger = true;
            if("face_fusion".equals(fusionType)||"younger_fusion_v3".equals(fusionType)||"old_fusion_v3".equals(fusionType)) {
                view.showFusionResult(1, youngMaterials, false, selectedFaces);
            }else{
                view.showGrades(1, youngGrades, selectedFaces.get(0));
            }
        }
    }
    @Override
    public void showLoading() {
        FusionView view = getView();
        if (view != null) {
            view.setEnabled(true);
        }
    }
    //获取当前需要的模板列表
    public final Map<String,List<EffectMaterial>> getCurrentMaterials() {
        if(youngMaterials.size()==0||oldMaterials.size()==0){
            return youngMaterials.size()>oldMaterials.size()?youngMaterials:oldMaterials;
        }
        if (youngMaterials.containsKey(currentMaterial) &&!oldMaterials.containsKey(currentMaterial)) {
            isYounger = true;
            return youngMaterials;
        } else if (!youngMaterials.containsKey(currentMaterial) &&
                oldMaterials.containsKey(currentMaterial)) {
            isYounger = false;
            return oldMaterials;
        }else{
            return isYounger?youngMaterials: oldMaterials;
        }
    }
}
