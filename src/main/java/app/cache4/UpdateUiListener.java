package app.cache4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.cache4.model.AppInfo;

/** A presenter that shows an offered update and reports show, cancel, dismiss and confirm. */
public interface UpdateUiListener {
    long getStartTime();

    Dialog show(Activity activity, AppInfo info);

    void setShowCallback(ResultCallback<Context> showCallback);

    void setCancelCallback(ResultCallback<Context> cancelCallback);

    void setDismissCallback(ResultCallback<Context> dismissCallback);

    void setPositiveCallback(ResultCallback<Context> positiveCallback);
}
