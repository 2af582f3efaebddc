package app.cache4;

import android.content.Context;

import app.cache4.model.AppInfo;

/** Shows something to the user about an offered update. */
public interface ActionHandler {
    void show(Context context, AppInfo info);
}
