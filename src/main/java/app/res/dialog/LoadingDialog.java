/*
 * Builds a loading dialog through a fluent builder whose setters only record flags. Nothing
 * happens until create() inflates the loading layout, shows or hides the tip text, and applies the
 * cancel flags and the optional full-screen size to a new dialog.
 */
package app.res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.lanvorio.mmcameracts.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        public String message;
        /**
         * When true, create() puts the public message field into the tip text; that field has no
         * setter, so callers assign it directly.
         */
        public boolean showMessage = true;
        /**
         * By default the dialog cannot be dismissed by back press or an outside touch.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;
        public boolean fullScreen = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        /** Whether the dialog's window covers the whole screen. */
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setShowMessage(boolean ifShow) {
            showMessage = ifShow;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            LoadingDialog dialog = new LoadingDialog(context, LoadingDialogStyles.MyDialogStyle);
            TextView tvMessage = (TextView) layout.findViewById(Ids.tipTextView);
            if (showMessage) {
                tvMessage.setText(message);
            } else {
                // GONE, unlike INVISIBLE, frees the text view's space in the layout.
                tvMessage.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Both sides are MATCH_PARENT, so the window fills the screen.
            if (fullScreen && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            }

            return dialog;
        }
    }

}
