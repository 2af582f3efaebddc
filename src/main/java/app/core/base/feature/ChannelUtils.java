package app.core.base.feature;

import app.common.util.AppInfoFacade;

/** Which distribution channel the app was built for. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public enum Channel {
        HUAHAI
    }

    public static boolean isChannel(Channel channel) {
        return channel.name().equalsIgnoreCase(AppInfoFacade.getChannel());
    }
}
