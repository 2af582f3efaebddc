package oaid.provider;

import app.camera.core.StringDecoder;

public class OaidFacade {
    public static final String encodedKey = new String(StringDecoder.decode(""));

    public static void init() {
        app.device.oaid.DeviceIdManager.getInstance();
    }

    /** The provider's state (whether the id is ready) is kept in the given preferences. */
    public static void init(app.camera.core.PrefsHelper prefs) {
        app.info2.PrefsStore.prefs = prefs;
        init();
    }

    public static void start() {
        app.device.oaid.DeviceIdManager.getInstance().start();
    }

    public static void clearOaid() {
        app.device.oaid.DeviceIdManager.updateOaid("");
    }

    public static void setListener(BooleanCallback callback) {
        app.broadcast.OaidListenerHolder.setListener(callback);
    }

    public static void refreshOaid() {
        app.device.oaid.DeviceIdManager.sendRefreshBroadcast();
    }

    public static void registerProvider(IdSupplier2 provider) {
        app.device.oaid.DeviceIdManager.getInstance().init(provider);
    }

    public static void shutdown() {
        app.device.oaid.DeviceIdManager.release();
    }
}
