package app.network.bridge;

import android.content.Context;

import org.json.JSONObject;

import app.network.bridge.engine.NativeBridge;

/**
 * A native handler that the page's scripts call by name. PluginManager2 builds each one through the
 * (Context, NativeBridge) constructor and hands it the actions the page sends.
 */
public abstract class Plugin2 {

    public final Context context;
    public final NativeBridge bridge;

    public Plugin2(Context context, NativeBridge bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getVersion();

    /** Runs one action; the returned text goes back to a synchronous call, results of calls with a callback go through it. */
    public abstract String exec(String action, JSONObject args, ActionCallback callback);

    /** Called when the page's bridge is torn down. */
    public void destroy() {
    }
}
