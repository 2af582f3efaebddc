package app.main.core.feature.channel;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.camera.core.base.channel.NotificationChannelBuilder;

/**
 * The notification channel of each push notification id.
 */
public final class ChannelFactory {
    public static final ChannelFactory Companion = new ChannelFactory();

    /** Each notification id posts to a channel of its own. */
    public String channelIdFor(int notificationId) {
        return "c_id_push_" + notificationId;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel createChannel(Context context, String channelId) {
        return NotificationChannelBuilder.INSTANCE.buildChannel(context, channelId);
    }
}
