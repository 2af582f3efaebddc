package app2.permission.util;

import java.util.List;

/**
 * The answer to a permission request made through {@link PermissionUtils}.
 */
public interface PermissionResultCallback {
    /** The permissions granted; all is true when every requested one was granted. */
    void onGranted(List<String> granted, boolean all);

    /** The permissions denied; never is true when the system will not ask again for them. */
    void onDenied(List<String> denied, boolean never);
}
