/*
 * Builds a CutoutTabFragment and attaches an arguments Bundle holding the given id, name and type
 * under the keys classify_id, classify_name and classify_type, so the fragment can read them back
 * from getArguments.
 */
package app.drawer;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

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
        // A null name throws here, before any Bundle or fragment is created.
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Bundle bundle = new Bundle();
        bundle.putInt("classify_id", localFilterId);
        bundle.putString("classify_name", classifyName);
        bundle.putInt("classify_type", sceneId);
        CutoutTabFragment fragment = new CutoutTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
