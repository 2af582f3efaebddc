package app.zalrito.ui;

import android.graphics.Bitmap;

import java.util.List;

import app.camera.page.Grade;
import app.face.effect.config.AgeResult;

/**
 * 展示年轻人和老人 分级，转化，选择脸的接口
 */
public interface FusionController {
    /**
     * 根据分级文件路径加载获结果
     * @param filePath 分级配置文件路径
     */
    void loadGrades(String filePath);
    /**
     * 手动查找等级
     * @param value 待查找等级value
     * @return 等级 有可能不存在返回null
     */
    Grade findGrade(String value);
    /**
     * 加载转化集合，全量加载一次，再展示时才判断性别展示
     * @param id 当前选中的材料id
     * @param exist 为true时只加载id对应的材料
     * @param moreFace 是否多人脸 多人脸都展示
     */
    void loadMaterials(String id ,boolean exist,boolean moreFace);
    /**
     * 选中人脸
     * @param faces 用户点击的人脸集合
     */
    void updateFaces(List<AgeResult> faces);
    /**
     * 老人和年轻人 互相转
     */
    void toggleYounger();
    /**
     * 获取转化分类Info集合
     * @return 转化分类集合
     */
    List<String> getCategories();
    /**
     * 显示加载loading
     */
    void showLoading();
    /**
     * 开始融合
     * @param bmp 需要做融合的原图
     * @param numberNeed 需要选中的人脸数量
     */
    void startFusion(Bitmap bmp,String fusionType,int numberNeed);
}
