/*
 * Keeps one shared instance that forwards permission checks to a PermissionHelper. The instance
 * lives in a static volatile field. The Companion's getOrCreateInstance creates it lazily under a
 * lock on the Companion object, while setInstance can replace it at any time without that lock.
 * requestCameraPermission casts its Context to Activity, so callers must pass an Activity.
 */
package app.cache.sticker;

import android.app.Activity;
import android.content.Context;

import app.permission.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 人脸相关权限检查（单例）
 */
public final class FaceManager {
    /**
     * Public and writable, so setting it to null makes the next getOrCreateInstance build a new
     * FaceManager.
     */
    public static volatile FaceManager instance = null;
    public PermissionHelper permissionHelper = new PermissionHelper();

    public static final Companion Companion = new Companion(null);

    public static final void setInstance(FaceManager faceManager) {
        instance = faceManager;
    }

    public static final FaceManager getInstance() {
        return instance;
    }

    public final boolean isStorageDenied(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return permissionHelper.isStorageDenied(context);
    }

    public final boolean requestCameraPermission(Context activity, String fromSource) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        // Throws ClassCastException when the passed Context is not an Activity.
        return permissionHelper.requestCameraAndStorage((Activity) activity, fromSource, false);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Writes the field without taking the lock that getOrCreateInstance uses.
         */
        public final void setInstance(FaceManager carMotionHelper) {
            FaceManager.setInstance(carMotionHelper);
        }

        public final FaceManager getInstance() {
            return FaceManager.getInstance();
        }

        /**
         * Double-checked creation: the second null check inside the lock keeps two racing threads
         * from each building a FaceManager. The field is volatile, so a reader outside the lock
         * sees a fully built instance.
         */
        public final FaceManager getOrCreateInstance() {
            if (getInstance() == null) {
                synchronized (this) {
                    if (Companion.getInstance() == null) {
                        Companion.setInstance(new FaceManager());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            FaceManager faceManager = getInstance();
            // This throws if another thread sets the instance to null after the lock is released
            // but before this read.
            Intrinsics.checkNotNull(faceManager);
            return faceManager;
        }
    }
}
