package app.ads.core;

import android.app.Application;

import app.ad.util.DeviceIds;
import app.common.util.AppInfoFacade;
import app.identity.IdentitySdk;

/** The ads core's hold on the Application, given once consent is there; it starts the device-id SDK. */
public final class AdsCoreInit {

    public static Application application;

    public static void init(Application app) {
        application = app;
        // the Shuzilm device id, with the app's device id and its store channel
        IdentitySdk.initOnMainThread(app, DeviceIds.getDeviceId(), AppInfoFacade.getChannel());
    }
}
