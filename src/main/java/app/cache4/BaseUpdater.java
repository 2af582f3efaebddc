package app.cache4;

import android.content.Context;

import app.cache4.model.AppInfo;

/** Takes an offered update for the app and passes it on when it is newer than the installed version. */
public abstract class BaseUpdater {
    public final Context context;
    public final String channel;

    public BaseUpdater(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isAvailable(AppInfo appInfo) {
        return appInfo.isAvailable();
    }

    public void update(AppInfo appInfo) {
        if (isAvailable(appInfo)) {
            dispatchByStatus(appInfo);
        }
    }

    public abstract void dispatchByStatus(AppInfo info);
}
