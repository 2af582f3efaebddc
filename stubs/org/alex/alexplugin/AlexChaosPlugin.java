// Stand-in for org.alex.alexplugin.AlexChaosPlugin (a closed web-bridge plugin, not served): the
// page's calls to it go to the JS handler that the page's activity set on its bridge, and the
// handler's answer is the call's answer. Without a handler every action is one it does not know.
package org.alex.alexplugin;

import android.content.Context;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.network.bridge.Plugin2;
import app.network.bridge.PluginResult;
import app.network.bridge.engine.NativeBridge;
import app.webview.bridge.JsBridgeManager;

public class AlexChaosPlugin extends Plugin2 {

    public AlexChaosPlugin(Context context, NativeBridge bridge) {
        super(context, bridge);
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String exec(String action, JSONObject args, ActionCallback callback) {
        JsBridgeManager.JsHandler handler = callback.getManager().jsHandler;
        if (handler == null) {
            callback.onResult(new PluginResult(PluginResult.Status.INVALID_ACTION, action));
            return null;
        }
        return handler.handle(action, args, callback);
    }
}
