/*
 * Built with create and given a listener, show builds a new AlertDialog with the face agreement
 * text. It forwards the OK and cancel buttons, a back-press cancel and the final dismissal to the
 * listener.
 */
package app.core.base.feature.face.app;

import android.app.Activity;
import android.app.AlertDialog;

import com.lanvorio.mmcameracts.R;

import app.crop2.CutoutWarningDialog;

/** Asks for consent to the face service and reports the answer to its listener. */
public final class FaceAgreementHelper {
    public final Activity activity;
    /**
     * The field is read only when an event fires, so a listener set after show still receives the
     * events, and null silences them.
     */
    public CutoutWarningDialog.Listener2 listener;

    private FaceAgreementHelper(Activity activity) {
        this.activity = activity;
    }

    public static FaceAgreementHelper create(Activity activity) {
        return new FaceAgreementHelper(activity);
    }

    public void setListener(CutoutWarningDialog.Listener2 listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.photopage_face_agreement)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onPositive();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onNegative();
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancel();
                })
                .setOnDismissListener(d -> {
                    // Dismissal follows every way the dialog closes, so the listener also gets
                    // onDismiss after onPositive, onNegative or onCancel.
                    if (listener != null) listener.onDismiss();
                })
                .create();
        dialog.show();
    }
}
