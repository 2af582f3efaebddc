/*
 * A dialog that asks before leaving the app. Its confirm button dismisses the dialog and then runs
 * the action given to setOnConfirmClick, while cancel only dismisses. The action is held in a
 * plain field, so it has to be set on the instance that is shown.
 */
package app.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks before leaving the app: confirm runs the exit action, cancel stays. */
public final class ExitAppDialogFragment extends DialogFragment {

    /**
     * Null until set; a confirm tap with no action only closes the dialog.
     */
    private Function0<Unit> onConfirmClick;

    public static ExitAppDialogFragment newInstance() {
        return new ExitAppDialogFragment();
    }

    public void setOnConfirmClick(Function0<Unit> onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.start_dialog_exit_app, container, false);
        view.findViewById(R.id.exit_app_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the action runs, so the action finds it already
            // closing.
            dismiss();
            if (onConfirmClick != null) {
                onConfirmClick.invoke();
            }
        });
        view.findViewById(R.id.exit_app_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
