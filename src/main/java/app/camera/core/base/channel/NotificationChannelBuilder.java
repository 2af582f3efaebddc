package app.camera.core.base.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Builds the notification channel that a channel id names.
 */
public final class NotificationChannelBuilder {
    public static final NotificationChannelBuilder INSTANCE = new NotificationChannelBuilder();

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final NotificationChannel buildChannel(Context context, String channelID) {
        return new NotificationChannel(channelID, channelID, NotificationManager.IMPORTANCE_HIGH);
    }
}
