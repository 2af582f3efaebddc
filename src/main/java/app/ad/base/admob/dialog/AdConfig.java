package app.ad.base.admob.dialog;

import android.app.Dialog;
import android.content.Context;

/** Base of the app's themed message dialogs. */
public class AdConfig extends Dialog {

    public AdConfig(Context context, int themeResId) {
        super(context, themeResId);
    }
}
