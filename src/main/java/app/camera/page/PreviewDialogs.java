package app.camera.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.ad.util.DisplayUtils;

/** The save and the leave steps of the effect result preview. */
public final class PreviewDialogs {
    public static final PreviewDialogs INSTANCE = new PreviewDialogs();

    private PreviewDialogs() {
    }

    /**
     * Saves the two captures of the preview (index 0 without, index 1 with the watermark, which is
     * registered in the gallery) and gives their paths.
     */
    public final List<String> saveBitmaps(Context context, Bitmap original, Bitmap watermarked) {
        return ExitHelper.INSTANCE.saveImages(context, original, watermarked);
    }

    /**
     * Height of the space above the preview: the 44 dp title bar when no ad banner is shown, none
     * when the banner takes its place.
     */
    public final int getHeight(Context context, boolean noAd) {
        return noAd ? DisplayUtils.dp(context, 44f) : 0;
    }

    /**
     * Asks before the preview is left with its result unsaved: no dialog once leaving is allowed or
     * the result was saved (false: the caller leaves). Leave runs onLeave; the other button runs
     * onSave. True when the dialog shows.
     */
    public final boolean showExitDialog(Activity activity, FragmentManager fragmentManager, boolean allowExit, boolean confirmed,
                                        Runnable onLeave, View.OnClickListener onSave) {
        if (allowExit || confirmed || activity == null || activity.isFinishing() || fragmentManager.isStateSaved()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.oh)
                .setMessage(R.string.sn)
                .setPositiveButton(R.string.aim, (d, which) -> onLeave.run())
                .setNegativeButton(R.string.preview_save, (d, which) -> onSave.onClick(null))
                .show();
        return true;
    }
}
