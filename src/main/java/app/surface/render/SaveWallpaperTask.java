package app.surface.render;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.camera.core.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs once on the IO dispatcher. It has no suspension point, so label stays 0 and a second resume
 * is rejected.
 */
@DebugMetadata(c = "com.bramerel.edit.free.wallpaper.dynamicw.WallpaperUtil$saveWallpaperToLocal$1", f = "WallpaperUtil.kt", l = {}, m = "invokeSuspend")
public final class SaveWallpaperTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Bitmap $capturedBitmap;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        ResultKt.throwOnFailure($result);
        File file = WallpaperUtil.access$getCacheDir(WallpaperUtil.INSTANCE);
        if (file != null) {
            Bitmap bitmap = this.$capturedBitmap;
            // An existing file is never overwritten. The first saved crop therefore stays the
            // cached wallpaper until the file is removed.
            if (!file.exists()) {
                BufferedOutputStream fos = null;
                try {
                    try {
                        // The parent directories are created first, because createNewFile fails if
                        // they are missing.
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            Boxing.boxBoolean(parentFile.mkdirs());
                        }
                        file.createNewFile();
                        fos = new BufferedOutputStream(new FileOutputStream(file));
                        // PNG is lossless and ignores the quality value. The stream is flushed
                        // before close so the buffered bytes reach the file.
                        boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                        if (!saved) {
                            file.delete();
                        }
                    } catch (Exception ignored) {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Exception closeError) {
                        }
                        file.delete();
                    } catch (Throwable error) {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Exception ignored) {
                        }
                        throw error;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return Unit.INSTANCE;
    }

    public SaveWallpaperTask(Bitmap $captured, Continuation<? super SaveWallpaperTask> continuation) {
        super(2, (Continuation) continuation);
        this.$capturedBitmap = $captured;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance carrying the same bitmap, as coroutine builders
        // require.
        return (Continuation<Unit>) (Continuation) new SaveWallpaperTask(this.$capturedBitmap, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SaveWallpaperTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
