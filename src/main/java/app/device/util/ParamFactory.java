package app.device.util;

/** The key of the app's common request parameters, set once at start. */
public final class ParamFactory {

    public static volatile String key;

    private ParamFactory() {
    }

    public static void setKey(String value) {
        key = value;
    }
}
