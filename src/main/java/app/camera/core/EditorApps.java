/*
 * Keeps process-wide static state for the editor-app integration. init stores one Context and
 * setCallback stores one AppCallback, and getters read both back. A fixed switch maps each
 * EditorApp constant to a package name. isInstalled asks the package manager about that name, so
 * init must run first or every installed check reports false. containsCameraApp compares the
 * mapped names against one fixed package name.
 */
package app.camera.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditorApps {

    public enum EditorApp {
        PICKU,
        BBPT,
        XINLV,
        XIUYING,
        QINGXIU,
        NIPAI,
        QINGHOU,
        MITIAN,
        HUAHAI,
        MINOMEX,
        TIANXIU
    }

    /**
     * Null until init succeeds with a non-null context; a later init call never replaces it.
     */
    public static Context appContext;
    public static AppCallback callback;


    public static void init(Context context) {

        if (appContext != null) {
            return;
        }

        if (context == null) {
            return;
        }

        // The application context is preferred so the static field does not keep an Activity
        // alive. The passed context is stored only when it reports no application context.
        if(context.getApplicationContext()==null){
            appContext = context;
        }else{
            appContext = context.getApplicationContext();
        }

    }

    public static Context getContext(){
        return appContext;
    }

    public interface AppCallback {
        String getValue(@NonNull String key);
        void onEvent(int eventId, Bundle bundle);
        void onResult(int code, Bundle bundle);
    }

    /**
     * Replaces any earlier callback, and passing null clears it, so callers of getListener must
     * handle null.
     */
    public static void setCallback(AppCallback cb) {
        callback = cb;
    }

    @Nullable
    public static AppCallback getListener() {
        return callback;
    }

    @NonNull
    public static String packageOf(@NonNull EditorApp app) {
        switch (app) {
            case PICKU:
                return "com.swifthawk.picku.free";
            case BBPT:
                return "com.ptu.photoeditor";
            case XINLV:
                return "cn.xinlv.photoeditor";
            case XIUYING:
                return "cn.xiuying.photoeditor.free";
            case QINGXIU:
                return "com.qingxiu.photo.editor";
            case NIPAI:
                return "com.nipai";
            case QINGHOU:
                return "cn.qinghou";
            case MITIAN:
                return "cn.mitian";
            case HUAHAI:
                return "cn.zzfx.huahai";
            case MINOMEX:
                return "com.rouandroid.gprojects";
            case TIANXIU:
                return "com.tianandroid.xprojects";
            default:
                return "";
        }
    }

    /** Whether the editor app's package is installed on this device. */
    public static boolean isInstalled(@NonNull EditorApp app) {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        // getPackageInfo throws when the package is not installed, and any exception here is
        // reported as not installed.
        try {
            context.getPackageManager().getPackageInfo(packageOf(app), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true as soon as one given app maps to the fixed package name; an empty argument list
     * returns false.
     */
    public static boolean containsCameraApp(@NonNull EditorApp... apps) {
        for (EditorApp app : apps) {
            if ("com.lanvorio.mmcameracts".equals(packageOf(app))) {
                return true;
            }
        }
        return false;
    }
}
