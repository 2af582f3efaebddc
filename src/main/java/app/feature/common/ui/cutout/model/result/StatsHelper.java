/*
 * Shows a modal dialog with the update message and two buttons: the update button calls
 * listener.onOk and cancel calls listener.onCancel. With setCancelable(false), back presses and
 * outside taps do not close it, so it is dismissed only by a button press.
 */
package app.feature.common.ui.cutout.model.result;

import android.app.Activity;
import android.app.AlertDialog;

import com.lanvorio.mmcameracts.R;

import app.feature.common.ui.widget.UpgradeDialog;

/** Prompts to update the app for a template this version cannot open. */
public final class StatsHelper {
    private StatsHelper() {
    }

    public static void showAd(Activity activity, final UpgradeDialog.Listener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.cutout_template_needs_update)
                .setCancelable(false)
                .setPositiveButton(R.string.cutout_template_update, (dialog, which) -> listener.onOk())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}
