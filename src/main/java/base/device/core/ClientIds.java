package base.device.core;

import android.content.Context;

import app.common.util.AppInfoFacade;

/** The ids that the device info of the app's requests carries: this device's id and the app's channel. */
public final class ClientIds {

    private ClientIds() {
    }

    public static String getClientId(Context context) {
        return AppInfoFacade.getDeviceId();
    }

    public static String getChannelId(Context context) {
        return AppInfoFacade.getChannel();
    }
}
