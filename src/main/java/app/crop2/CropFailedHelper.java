/*
 * Decides how to react to a crop failure using two flags in the "crop_failed_sp" preferences. On
 * the first failure it clears "first_failed" and calls the listener directly, with no dialog. On
 * later failures it shows the self-closing CropFailedDialog if "never_show" is true, and otherwise
 * shows CropFailedDialog2, whose listener forwards to the callback.
 */
package app.crop2;

import androidx.fragment.app.FragmentActivity;

import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.Unit;

public final class CropFailedHelper {

    public static final CropFailedHelper INSTANCE = new CropFailedHelper();

    public final void showFailed(FragmentActivity activity, CropCallback listener) {
        if (activity == null) {
            // Without an activity nothing is shown and the listener is not called.
            return;
        }
        if (CommonSharedPrefs.getBoolean("crop_failed_sp", activity, "first_failed", true)) {
            CommonSharedPrefs.putBoolean2("crop_failed_sp", activity, "first_failed", false);
            if (listener != null) {
                listener.onAction();
            }
            return;
        }
        if (CommonSharedPrefs.getBoolean("crop_failed_sp", activity, "never_show", false)) {
            new CropFailedDialog().showFailedToast(activity);
        } else {
            CropFailedDialog2 dialog = new CropFailedDialog2();
            // The dialog expects a Kotlin-style function, so the wrapper returns Unit after
            // calling the nullable callback.
            dialog.setListener(() -> {
                if (listener != null) {
                    listener.onAction();
                }
                return Unit.INSTANCE;
            });
            dialog.showFor(activity);
        }
    }
}
