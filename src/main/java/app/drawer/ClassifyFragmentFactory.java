package app.drawer;

import android.os.Bundle;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

/**
 * 负责构造素材 Fragment 的工厂类。
 *
 * 使用 newInstance 模式创建 Fragment 并把分类数据通过 arguments 传递。
 */
public final class ClassifyFragmentFactory {

    /**
     * 根据分类信息创建素材列表 Fragment。
     */
    public static final CutoutTabFragment newInstance(int localFilterId, String classifyName, int sceneId) {
        u930u935_2.वमे(classifyName, "classifyName");
        Bundle bundle = new Bundle();
        // The keys must match the ones CutoutTabFragment reads. Here localFilterId is stored as
        // "classify_id" and sceneId as "classify_type".
        bundle.putInt("classify_id", localFilterId);
        bundle.putString("classify_name", classifyName);
        bundle.putInt("classify_type", sceneId);
        CutoutTabFragment fragment = new CutoutTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
