/*
 * Builds a StickerClassifyFragment and hands it the classify id, name and type as its argument
 * Bundle instead of through constructor parameters.
 */
package com.filter.camera.lite.store.classify.factory;

import android.os.Bundle;

import app.classify.factory.StickerClassifyFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ClassifyFactory {
    public static final StickerClassifyFragment newInstance(int classifyId, String classifyName, int classifyType) {
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        // The fragment can read these values back only under these three key names.
        Bundle args = new Bundle();
        args.putInt("classify_id", classifyId);
        args.putString("classify_name", classifyName);
        args.putInt("classify_type", classifyType);
        StickerClassifyFragment fragment = new StickerClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
