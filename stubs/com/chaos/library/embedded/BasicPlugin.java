// Stand-in for com.chaos.library.embedded.BasicPlugin (the chaos web bridge library, not served): the
// base plugin that PluginManager2 always registers. It reports its version and hands a page's
// customAction ({action, params}) to the app's handler of that action; an action the app doesn't
// offer, and every other base action, is answered as one it does not know.
package com.chaos.library.embedded;

import android.content.Context;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.network.bridge.Plugin2;
import app.network.bridge.PluginResult;
import app.network.bridge.engine.NativeBridge;
import app.plugin.api.PluginBridge;
import app.plugin.api.PluginRegistry;

public class BasicPlugin extends Plugin2 {

    public BasicPlugin(Context context, NativeBridge bridge) {
        super(context, bridge);
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String exec(String action, JSONObject args, ActionCallback callback) {
        if ("customAction".equals(action) && args != null) {
            String name = args.optString("action");
            PluginBridge handler = PluginRegistry.INSTANCE.getHandler(name);
            if (handler != null) {
                JSONObject params = args.optJSONObject("params");
                return handler.execute(name, params == null ? new JSONObject() : params, callback);
            }
            action = name;
        }
        callback.onResult(new PluginResult(PluginResult.Status.INVALID_ACTION, action));
        return null;
    }
}
