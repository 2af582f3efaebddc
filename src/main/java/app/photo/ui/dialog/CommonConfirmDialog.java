/*
 * Builds a non-cancelable confirmation dialog from a layout holding a title, an optional
 * description, a confirm button and a close button. Each button reports to the callback first and
 * then dismisses the dialog. Callers construct the object and then call prepareDialog to show it.
 * Showing and dismissing both go through ClickTracker helpers.
 */
package app.photo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import util.ClickTracker;
import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;

public class CommonConfirmDialog {

    /**
     * Exposed so callers can restyle or relabel the confirm button after construction.
     */
    public TextView confirmView;
    public AlertDialog dialog;
    public ConfirmCallback callback;

    public interface ConfirmCallback {
        void onConfirm();
        void onClose();
    }

    public CommonConfirmDialog(
            final Context context,
            final CharSequence title,
            final CharSequence desc,
            final ConfirmCallback callback
    ) {
        this.callback = callback;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_dialog_common_confirm, null, false);
        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        // Back presses and outside taps cannot close the dialog, so it ends only through the two
        // buttons or an explicit dismiss call.
        dialog.setCancelable(false);

        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout draw its own shape, and the 26dp
            // side padding keeps the card away from the screen edges.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getDecorView().setPadding(DisplayUtils.dp2px(context, 26f), 0, DisplayUtils.dp2px(context, 26f), 0);
        }

        TextView titleView = dialogView.findViewById(R.id.common_confirm_dialog_title);
        titleView.setText(title);

        // A null or empty description hides the view entirely, so it leaves no blank gap under the
        // title.
        if (TextUtils.isEmpty(desc)) {
            dialogView.findViewById(R.id.common_confirm_dialog_desc).setVisibility(View.GONE);
        } else {
            TextView descView = dialogView.findViewById(R.id.common_confirm_dialog_desc);
            descView.setText(desc);
        }

        confirmView = dialogView.findViewById(R.id.common_confirm_dialog_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the tap does nothing and the dialog stays open.
                if (CommonConfirmDialog.this.callback != null) {
                    CommonConfirmDialog.this.callback.onConfirm();
                    // The callback runs before the dialog is dismissed.
                    CommonConfirmDialog.this.dismiss();
                }
            }
        });

        dialogView.findViewById(R.id.common_confirm_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonConfirmDialog.this.callback != null) {
                    CommonConfirmDialog.this.callback.onClose();
                    CommonConfirmDialog.this.dismiss();
                }
            }
        });
    }

    public void dismiss() {
        ClickTracker.dismissSafely(this.dialog);
    }

    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }

    public void prepareDialog() {
        ClickTracker.showSafely(this.dialog);
    }
}
