package app.wallpaper.helper;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** A dialog that shows a message while something loads; it can't be cancelled. */
public class LoadingDialog extends Dialog {
    public final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        messageView = new TextView(context);
        setContentView(messageView);
        setCancelable(false);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}
