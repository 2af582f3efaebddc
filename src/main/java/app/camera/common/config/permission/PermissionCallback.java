/*
 * Receives grant and denial results; the array may be null.
 */
package app.camera.common.config.permission;

/**
 * 权限回调
 */

public interface PermissionCallback {


    void onGranted(String[] permissions);

    void onDenied(String[] permissions);

}
