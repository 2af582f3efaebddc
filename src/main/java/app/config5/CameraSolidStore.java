/*
 * Builds the request URLs for the category and material lists by appending a path to the base URL
 * from UrlConfig. Each path is read from the camera_solid_store.prop store and falls back to a
 * built-in default when unset.
 */
package app.config5;

import android.content.Context;

import base.common.core.store.PropConfigStore;
import app.config.url.UrlConfig;

public class CameraSolidStore extends PropConfigStore {
    public static volatile CameraSolidStore instance;
    public CameraSolidStore(Context context) {
        super(context, "camera_solid_store.prop");
    }

    /**
     * Keeps the application context, so the singleton does not hold on to the caller's activity.
     */
    public static CameraSolidStore getInstance(Context app) {
        if (instance == null) {
            synchronized (CameraSolidStore.class) {
                if (instance == null) {
                    instance = new CameraSolidStore(app.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getClassifyTreeListPath() {
        // Plain concatenation adds no separator, so the base URL must end with "/" for a path such
        // as ace/classifyTreeList to join correctly.
        return getBasePath() + getClassifyTreeListKey();
    }

    public String getSpecialMaterialListPath() {
        return getBasePath() + getSpecialMaterialListKey();
    }

    public String getSpecialMaterialListKey() {
        return getString("path.ace.m.material.list", "ace/specialMaterialList");
    }

    public String getBasePath() {
        return UrlConfig.baseUrl();
    }

    public String getThirdClassifyListPath() {
        return getBasePath() + getThirdClassifyListKey();
    }

    public String getThirdClassifyListKey() {
        return getString("path.ace.m.third.classify.list", "ace/thirdClassifyList");
    }

    public String getClassifyTreeListKey() {
        return getString("path.ace.m.classify.tree.list", "ace/classifyTreeList");
    }
}
