/*
 * Computes the cache file path as the initializer of WallpaperUtil's lazy cacheDir, so the path is
 * worked out once and reused. It prefers the external cache directory when external storage is
 * usable, falls back to the internal cache directory, then to the external files directory, and
 * adds a fixed suffix to the chosen base.
 */
package app.surface.render;

import android.os.Environment;

import java.io.File;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadDataCoroutine extends Lambda<File> implements Function0<File> {
    public static final LoadDataCoroutine INSTANCE = new LoadDataCoroutine();

    public LoadDataCoroutine() {
        super(0);
    }

    @Override
    public final File invoke() {
        // True when the storage state equals the encoded constant or storage is not removable; any
        // throwable leaves it false, so only the internal cache is tried.
        boolean canOperate = false;
        try {
            canOperate = Intrinsics.areEqual(StringDecoder.decode("DAVMOxkEDg=="), Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
        } catch (Throwable ignored) {
        }
        File base = null;
        if (canOperate) {
            base = AppInfoFacade.getContext().getExternalCacheDir();
        }
        if (base == null) {
            base = AppInfoFacade.getContext().getCacheDir();
        }
        // The external files directory is tried last, and only when external storage was judged
        // usable.
        if (base == null && canOperate) {
            try {
                base = AppInfoFacade.getContext().getExternalFilesDir(null);
            } catch (Throwable ignored) {
            }
        }
        if (base == null) {
            // Callers in WallpaperUtil read a null path as no cache at all.
            return null;
        }
        // The suffix is added to the path text directly, not joined as a child with a separator.
        return new File(Intrinsics.stringPlus(base.getPath(), StringDecoder.decode("Th1YOQERC0kwH04OXDMMFAZNChoABlUlDBEPS3sdDw0=")));
    }
}
