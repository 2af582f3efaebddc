package app.device.oaid;

import android.content.Context;
import android.content.Intent;

import app.common.util.AppInfoFacade;
import oaid.provider.IdSupplier2;

public class DeviceIdManager {
    public static final String ACTION_REFRESH = "app.device.oaid.REFRESH";

    private static DeviceIdManager instance;

    public IdSupplier2 provider;
    public String oaid;

    public static synchronized DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public void init(IdSupplier2 provider) {
        this.provider = provider;
    }

    /** Starts the registered provider's listening for the oaid, when it is allowed. */
    public void start() {
        if (provider != null && provider.isAllowed()) {
            provider.startListening();
        }
    }

    public static void updateOaid(String oaid) {
        getInstance().oaid = oaid;
    }

    public static void sendRefreshBroadcast() {
        Context context = AppInfoFacade.getContext();
        Intent intent = new Intent(ACTION_REFRESH);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The splash lets go of the id read so far before its ad work; the provider registered at the
     * start stays, so the attribution step can start it.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.oaid = null;
        }
    }
}
