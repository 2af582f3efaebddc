/*
 * Cuts the foreground out of a bitmap with the HMS ML Kit image segmentation analyzer and reports
 * the result through a three-argument callback: success flag, bytes and bitmap. segment checks and
 * copies the input on the caller's thread, then starts runSegmentation in a background task.
 * runSegmentation begins an asynchronous analysis whose success and failure listeners log a stat,
 * stop the analyzer and call the callback. On every shown path the byte argument is null, and a
 * bitmap is passed only on success.
 */
package app.crop2;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.stats.bridge.StatEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSegmenter {
    /**
     * Holds no state, so concurrent segment calls each use their own analyzer.
     */
    public static final ImageSegmenter INSTANCE = new ImageSegmenter();

    /**
     * Only checks that context is non-null; no setup is stored, and release has nothing to undo.
     */
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void release() {

    }

    public static final Task runSegmentation(Bitmap input, Function3 result) {
        Intrinsics.checkNotNullParameter(result, "$result");
        // A new analyzer is built for each run and stopped by whichever listener fires, so nothing
        // carries over between calls.
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        MLImageSegmentationAnalyzer detector = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        MLFrame frame = new MLFrame.Creator().setBitmap(input).create();
        Task<MLImageSegmentation> task = detector.asyncAnalyseFrame(frame);
        Intrinsics.checkNotNullExpressionValue(task, "detector.asyncAnalyseFrame(frame)");
        task.addOnSuccessListener((OnSuccessListener<MLImageSegmentation>) mlImageSegmentation -> onSegmentationSuccess(result, detector, mlImageSegmentation)
        );
        // The returned task has both listeners attached; segment ignores it, so results arrive
        // only through the callback.
        return task.addOnFailureListener(e -> onSegmentationFailure(detector, result, e));
    }

    public static final void onSegmentationSuccess(final Function3 result, MLImageSegmentationAnalyzer detector, MLImageSegmentation mlSegmentation) {
        Intrinsics.checkNotNullParameter(result, "$result");
        // recycled stays null when there is no segmentation or no foreground. The check below
        // therefore sends those cases, along with a recycled foreground, to the failure branch;
        // only an existing, non-recycled foreground counts as success.
        Boolean recycled = null;
        if (mlSegmentation != null) {
            Bitmap foreground = mlSegmentation.getForeground();
            if (foreground != null) {
                recycled = foreground.isRecycled();
            }
        }
        if (!Intrinsics.areEqual(recycled, false)) {
            result.invoke(false, null, null);
            StatEvents.logPairStat("fun_request", "hw_mlkit", "img_error");
        } else {
            // The foreground is copied into a new immutable ARGB_8888 bitmap before the analyzer
            // is stopped, so the caller gets a bitmap of its own.
            result.invoke(true, null, mlSegmentation.getForeground().copy(Bitmap.Config.ARGB_8888, false));
            StatEvents.logPairStat("fun_request", "hw_mlkit", "ok");
        }

        // On success, stop comes after the callback; on failure it comes before.
        detector.stop();
    }

    public static final void onSegmentationFailure(MLImageSegmentationAnalyzer detector, final Function3 result, Exception it) {
        Intrinsics.checkNotNullParameter(result, "$result");
        StatEvents.logPairStat("fun_request", "hw_mlkit", "error");
        detector.stop();
        result.invoke(false, null, null);
    }

    public void segment(Bitmap input, Function3<? super Boolean, ? super byte[], ? super Bitmap, Unit> result) {
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(result, "result");
        // A recycled input fails at once, and no work is started.
        if (input.isRecycled()) {
            result.invoke(false, null, null);
            return;
        }
        Bitmap inputCopy;
        try {
            // The copy gives the background work its own ARGB_8888 bitmap, separate from the
            // caller's.
            inputCopy = input.copy(Bitmap.Config.ARGB_8888, false);
            // A null copy or OutOfMemoryError fails at once, on the caller's thread.
            if (inputCopy == null) {
                result.invoke(false, null, null);
                return;
            }
        } catch (OutOfMemoryError nothing) {
            result.invoke(false, null, null);
            return;
        }
        // Analysis starts off the caller's thread; the callback is then invoked from the ML task's
        // listeners, not from here.
        bolts.Task.callInBackground(() -> {
            return runSegmentation(inputCopy, result);
        });
    }
}
