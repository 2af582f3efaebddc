/*
 * Shows the crop-failure alert as a dialog fragment with a "never show" checkbox as its only
 * custom view. Pressing OK first stores the flag if the box is ticked, then runs the listener
 * given through setListener.
 */
package app.crop2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The crop-failed dialog shown after the first failure: its button runs the listener, and its
 * checkbox stores "never_show" so later failures only show the toast.
 */
public final class CropFailedDialog2 extends DialogFragment {

    /**
     * Kept only as a plain field, so a dialog the system recreates has no listener and OK just
     * closes it.
     */
    public Function0<Unit> listener;

    public final void setListener(Function0<Unit> listener) {
        this.listener = listener;
    }

    public final void showFor(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "CropFailedDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CheckBox neverShow = new CheckBox(requireContext());
        neverShow.setText(R.string.editor_never_show);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.editor_crop_failed)
                .setView(neverShow)
                .setPositiveButton(R.string.editor_ok, (d, which) -> {
                    // An unticked box writes nothing, so an earlier stored flag stays as it is.
                    if (neverShow.isChecked()) {
                        CommonSharedPrefs.putBoolean2("crop_failed_sp", requireContext(), "never_show", true);
                    }
                    // With no listener set, OK only dismisses the dialog.
                    if (listener != null) {
                        listener.invoke();
                    }
                })
                .create();
    }
}
