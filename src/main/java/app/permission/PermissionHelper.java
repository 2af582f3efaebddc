/*
 * Checks whether the app holds given runtime permissions and, when camera or storage access is
 * missing, hands off to PermissionActivity with an int mode, a rationale and an exit flag.
 * isGranted is static and picks its check by the app's target SDK. Most other methods are
 * synchronized instance methods built on it, and every request method returns true only when it
 * actually started a request.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import app.share.PermissionActivity;

import app.core.PermissionRequest2;
import app.core.PermissionResult;

/**
  * @description 权限申请工具类
  */
public class PermissionHelper {

    // 判断应用是否有某个权限
    public static boolean isGranted(Context context, String permission) {
        boolean allow = false;
        // Below API 23 (M), PermissionChecker gets the Binder calling pid and uid together with
        // this package name. At or above it, PermissionRequest2 decides, and only a
        // PermissionResult.GRANTED result counts as granted.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            // targetSdkVersion<23,检查时需要使用PermissionChecker
            allow = PermissionChecker.checkPermission(context, permission,
                    Binder.getCallingPid(), Binder.getCallingUid(),
                    context.getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            // targetSdkVersion>=23,通过权限请求工具检查
            allow = PermissionResult.GRANTED == PermissionRequest2.create(context)
                            .checkPermission(permission);
        }
        return allow;
    }

    //检测并申请相机及存储权限
    public synchronized boolean requestCameraAndStorage(Activity activity, String rationale, boolean exitWhenRefused) {
        boolean cameraAllow = isGranted(activity, Manifest.permission.CAMERA);
        boolean storageAllow = isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A request starts if either permission is missing. For example, camera granted but
        // storage not still launches mode 1 and returns true; false means both were already
        // granted and nothing was started.
        if (!cameraAllow || !storageAllow) {
            PermissionActivity.startRequest(activity, 1, rationale, exitWhenRefused);
            return true;
        }
        return false;
    }

    //检测并申请存储权限
    public synchronized boolean requestStorage(Activity activity, String rationale, boolean exitWhenRefused) {
        boolean storageAllow = isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!storageAllow) {
            // This uses mode 3 where requestStorageOnly uses 0. Both check only storage and differ
            // solely in the int passed to PermissionActivity.
            PermissionActivity.startRequest(activity, 3, rationale, exitWhenRefused);
            return true;
        }
        return false;
    }

    public synchronized boolean isCameraDenied(Context context) {
        // Unlike isStorageDenied, this skips isGranted and always asks PermissionRequest2,
        // whatever the target SDK.
        boolean cameraAllow = PermissionResult.GRANTED == PermissionRequest2.create(context).checkPermission(Manifest.permission.CAMERA);
        return cameraAllow ? false : true;
    }

    //检测并申请存储权限
    public synchronized boolean requestStorageOnly(Activity activity, String rationale, boolean exitWhenRefused) {
        boolean storageAllow = isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!storageAllow) {
            PermissionActivity.startRequest(activity, 0, rationale, exitWhenRefused);
            return true;
        }
        return false;
    }

    public synchronized boolean requestPermission(Activity activity, String rationale, boolean exitWhenRefused) {
        // Both methods are synchronized on the same instance, so this nested call re-enters the
        // lock it already holds.
        return requestCameraAndStorage(activity, rationale, exitWhenRefused);
    }

    public synchronized boolean requestPermissions(Activity activity, String rationale) {
        // Same as requestPermission with exitWhenRefused fixed to true.
        return requestCameraAndStorage(activity, rationale, true);
    }

    /**
     * 全局判断是否禁止访问存储权限
     */
    public synchronized boolean isStorageDenied(Context context) {
        return !isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 返回存储权限
     */
    public String getStoragePermission() {
        // Only the write permission is returned, which is also what every storage check in this
        // class tests.
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
