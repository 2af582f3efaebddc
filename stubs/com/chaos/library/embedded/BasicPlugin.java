// Stand-in for com.chaos.library.embedded.BasicPlugin (the chaos web bridge library, not served): the
// base plugin that PluginManager2 always registers. It reports its version and answers every other
// action as one it does not know.
package com.chaos.library.embedded;

import android.content.Context;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.network.bridge.Plugin2;
import app.network.bridge.PluginResult;
import app.network.bridge.engine.NativeBridge;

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
        callback.onResult(new PluginResult(PluginResult.Status.INVALID_ACTION, action));
        return null;
    }
}
