package app.ad.base.admob.dialog;

import android.app.Dialog;
import android.content.Context;

/** Base of the app's themed message dialogs. */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
