/*
 * Shows a confirmation dialog whose message comes from desc, with a delete button and a cancel
 * button. In onCreateView, the dialog window is set to have no title, to span the screen width, to
 * dim what lies behind it and to have a transparent background. onViewCreated then wires the
 * buttons: delete runs onConfirm and then dismisses, and cancel only dismisses. Callers set desc
 * and onConfirm first, then call showIn.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.lanvorio.mmcameracts.R;

public final class DeleteCommentDialog extends DialogFragment {

    /**
     * Read only once, in onViewCreated, so it must be set before the view is created; later
     * changes do not update the shown text.
     */
    public String desc;
    /**
     * May stay null, in which case the delete button only dismisses the dialog.
     */
    public Function0<Unit> onConfirm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater,"inflater");

        Dialog dialog = getDialog();
        // getDialog can return null when the fragment is not shown as a dialog, and then all
        // window setup is skipped.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0,0,0,0);

                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setDimAmount(0.8f);

                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        return inflater.inflate(
                R.layout.common_delete_dialog,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view,"view");
        super.onViewCreated(view, savedInstanceState);

        // Each lookup is null-guarded, so a layout that lacks an id simply leaves that part
        // unwired.
        TextView deleteButton = getView() != null ? getView().findViewById(R.id.tv_delete) : null;
        if (deleteButton != null) {
            deleteButton.setOnClickListener(v -> DeleteCommentDialog.onConfirmClick(this, v));
        }

        TextView cancelButton = getView() != null ? getView().findViewById(R.id.tv_cancel) : null;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> DeleteCommentDialog.onCancelClick(this, v));
        }

        TextView descTV = getView() != null ? getView().findViewById(R.id.tv_desc) : null;
        if (descTV != null) {
            // A null desc makes TextView show empty text.
            descTV.setText(desc);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager,"manager");
        // Any exception from showing, such as committing after the activity state was saved, is
        // swallowed, and the dialog is just not shown.
        try {
            super.show(manager, tag);
        } catch (Exception ignore) {
        }
    }

    public final void setDesc(String desc) {
        // Null is rejected here with an exception, unlike onConfirm.
        Intrinsics.checkNotNullParameter(desc,"desc");
        this.desc = desc;
    }

    public final void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public final Function0<Unit> getOnConfirm() {
        return onConfirm;
    }

    public final void showIn(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity,"activity");

        FragmentManager manager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "activity.supportFragmentManager");
        // The fixed tag lets callers find the shown dialog with findFragmentByTag.
        show(manager, "deleteComment");
    }

    public static final void onCancelClick(DeleteCommentDialog fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment,"this$0");
        // Using dismissAllowingStateLoss lets the dismissal go through even after the host state
        // is saved.
        fragment.dismissAllowingStateLoss();
    }

    public static final void onConfirmClick(DeleteCommentDialog fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment,"this$0");

        // The callback runs before dismissal, so it still executes while the fragment is attached.
        Function0<Unit> onConfirm = fragment.getOnConfirm();
        if (onConfirm != null) {
            onConfirm.invoke();
        }
        fragment.dismissAllowingStateLoss();
    }
}
