package app.registry.callback.common;

import java.util.concurrent.ConcurrentHashMap;

import app.network.bridge.PluginResult;
import lib.bridge.callback.ResultCallback;

public class AdConfig {

    public static class Holder {
        public static AdConfig instance = new AdConfig();
    }

    public static AdConfig getInstance() {
        return Holder.instance;
    }

    public AdConfig() {
        callbacks = new ConcurrentHashMap<>();
    }
    public ConcurrentHashMap<String, ResultCallback> callbacks;

    public void register(String string, ResultCallback callback) {
        callbacks.put(string, callback);
    }


    // Each callback is removed from the map once it has been dispatched.
    public void dispatch(String string, PluginResult pluginResult) {
        ResultCallback callback = callbacks.remove(string);
        if (callback != null) {
            callback.handle(pluginResult);
        }
    }

}
