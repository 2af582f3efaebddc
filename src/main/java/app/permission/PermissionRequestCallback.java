package app.permission;

/** Told how a permission request of the list dialog ended. */
public interface PermissionRequestCallback {
    void onGranted(String[] set);

    void onDenied(String[] set);
}
