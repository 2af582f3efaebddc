package app.telemetry.report;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;
import app.telemetry.device.KeyValueStore;

public class ReportClient {

    public static String getPrimary() {
        return KeyValueStore.get(AppInfoFacade.getContext(), StringDecoder.decode(""));
    }

    public static void putPrimary(String value) {
        KeyValueStore.put(StringDecoder.decode(""), value);
    }

    public static String getSecondary() {
        return KeyValueStore.get(AppInfoFacade.getContext(), StringDecoder.decode(""));
    }

    public static void putSecondary(String value) {
        KeyValueStore.put(StringDecoder.decode(""), value);
    }

}
