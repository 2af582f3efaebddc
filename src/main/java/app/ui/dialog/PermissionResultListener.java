/*
 * Declares one callback that receives an array of permission strings and an allGranted flag.
 */
package app.ui.dialog;

public interface PermissionResultListener {
    void onPermissionResult(String[] permissions, boolean allGranted);
}
