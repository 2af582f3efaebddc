package app.registry.callback.common;

import java.util.concurrent.ConcurrentHashMap;

import app.network.bridge.PluginResult;
import lib.bridge.callback.ResultCallback;

public class CallbackRegistry {

    public static class Holder {
        public static CallbackRegistry instance = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return Holder.instance;
    }

    public CallbackRegistry() {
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
