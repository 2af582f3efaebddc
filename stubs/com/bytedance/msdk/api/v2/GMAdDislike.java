// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.GMAdDislike (not served by any registry): the dislike dialog: a list of reasons; choosing one reports it.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.app.AlertDialog;

public class GMAdDislike {
    public static final String[] REASONS = {"Not interested", "Seen too often"};
    public final Activity activity;
    public GMDislikeCallback callback;

    public GMAdDislike(Activity activity) {
        this.activity = activity;
    }

    public void setDislikeCallback(GMDislikeCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(REASONS, (d, which) -> {
                    if (callback != null) callback.onSelected(which, REASONS[which]);
                })
                .setOnCancelListener(d -> {
                    if (callback != null) callback.onCancel();
                })
                .create();
        dialog.show();
        if (callback != null) callback.onShow();
    }
}
