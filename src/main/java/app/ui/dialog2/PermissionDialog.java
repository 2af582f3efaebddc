/*
 * Builds the dialog's content in code, without a layout file: a vertical LinearLayout holding the
 * title, the description and the cancel and enable buttons, in that order. The constructor is the
 * only setup. The type passed in is captured by both click lambdas and handed back unchanged, so
 * one listener can serve dialogs of several types.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a description and up to two buttons (cancel and enable); each button tells the
 * listener with the dialog's type. The buttons do not close the dialog: the listener decides.
 */
public class PermissionDialog extends Dialog {

    public interface PermissionListener {
        void onCancelClicked(int type);

        void onEnableClicked(int type);
    }

    public PermissionDialog(Context context, PermissionListener listener, String title, String description, int type,
                            String cancelButtonText, String enableButtonText, boolean isCancelButtonVisible,
                            boolean isEnableButtonVisible) {
        super(context);
        // Children stack top to bottom in the order they are added below.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        root.addView(descriptionView);
        Button cancel = new Button(context);
        cancel.setText(cancelButtonText);
        // GONE rather than INVISIBLE, so a hidden button leaves no empty space in the column.
        cancel.setVisibility(isCancelButtonVisible ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> listener.onCancelClicked(type));
        root.addView(cancel);
        Button enable = new Button(context);
        enable.setText(enableButtonText);
        enable.setVisibility(isEnableButtonVisible ? View.VISIBLE : View.GONE);
        enable.setOnClickListener(v -> listener.onEnableClicked(type));
        root.addView(enable);
        // Replaces the dialog's default content with the column built above.
        setContentView(root);
    }
}
