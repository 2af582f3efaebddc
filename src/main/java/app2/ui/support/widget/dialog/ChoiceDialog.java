package app2.ui.support.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs of plain choices.
 */
public final class ChoiceDialog {
    private ChoiceDialog() {
    }

    /** Builds a dialog that lists the added items, each with its own click action. */
    public static final class ControllerHandler {
        private final Activity activity;
        private final List<CharSequence> items = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> actions = new ArrayList<>();
        private int titleRes;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public ControllerHandler(Activity activity) {
            this.activity = activity;
        }

        public ControllerHandler addItem(CharSequence item, DialogInterface.OnClickListener action) {
            items.add(item);
            actions.add(action);
            return this;
        }

        public ControllerHandler setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public ControllerHandler setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ControllerHandler setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            builder.setItems(items.toArray(new CharSequence[0]), (dialog, which) -> actions.get(which).onClick(dialog, which));
            builder.setCancelable(cancelable);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
