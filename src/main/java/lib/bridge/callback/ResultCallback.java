package lib.bridge.callback;

import app.network.bridge.PluginResult;

/** Receives the result dispatched for a registered action (app.registry.callback.common.CallbackRegistry). */
public interface ResultCallback {
    void handle(PluginResult result);
}
