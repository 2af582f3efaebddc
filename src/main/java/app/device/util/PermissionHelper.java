package app.device.util;

import android.content.Context;
import android.os.Process;

/** Whether this app holds a permission (PackageManager.PERMISSION_GRANTED or _DENIED). */
public class PermissionHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
