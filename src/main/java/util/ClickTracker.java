package util;

import android.app.Dialog;

import app.ui.dialog.list.DialogUtils;

/** What a dialog does once one of its buttons has been handled: it closes. */
public final class ClickTracker {

    public static void trackClick(Dialog dialog) {
        DialogUtils.dismissDialog(dialog);
    }

    public static void dismissSafely(Dialog dialog) {
        DialogUtils.dismissDialog(dialog);
    }

    public static void showSafely(Dialog dialog) {
        DialogUtils.showDialog(dialog);
    }
}
