package app.core.base.feature.helper;

import android.os.Build;

/** Whether the storage folder is chosen through the document tree picker. */
public final class StorageAccess {
    public static boolean useDocumentTree = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private StorageAccess() {
    }
}
