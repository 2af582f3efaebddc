package app.broadcast;

import oaid.provider.BooleanCallback;

public class OaidListenerHolder {
    public static BooleanCallback listener;

    public static void setListener(BooleanCallback callback) {
        listener = callback;
    }
}
