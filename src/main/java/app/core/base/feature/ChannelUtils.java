/*
 * Compares a Channel constant's name with the channel reported by AppInfoFacade, ignoring case.
 */
package app.core.base.feature;

import android.content.Context;
import app.common.util.AppInfoFacade;

/** Which distribution channel the app was built for. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public enum Channel {
        HUAHAI, IQOO_CHINA
    }

    public static boolean isChannel(Channel channel) {
        return channel.name().equalsIgnoreCase(AppInfoFacade.getChannel());
    }

    /**
     * The context is unused; the answer comes from AppInfoFacade alone.
     */
    public static boolean isIQooChina(Context context) {
        return isChannel(Channel.IQOO_CHINA);
    }
}
