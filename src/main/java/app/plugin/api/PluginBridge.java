/*
 * Delivers a bridge action's outcome to its callback: each result path ends in setResult, which
 * wraps the message in a result object and calls the callback once. The base execute only
 * null-checks its arguments and returns an empty string.
 */
package app.plugin.api;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.network.bridge.CheckedPluginResult;

import kotlin.jvm.internal.Intrinsics;

public class PluginBridge {

    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(jsonObject, "jsonObject");
        Intrinsics.checkNotNull(callback, "callback");
        return "";
    }

    public final void setResult(ActionCallback callback, boolean ok, String msg) {
        Intrinsics.checkNotNull(callback, "callback");
        Intrinsics.checkNotNull(msg, "msg");
        // Status is always OK here; success or failure travels only in the flag set on the next
        // line.
        CheckedPluginResult r = new CheckedPluginResult(CheckedPluginResult.Status.OK, msg);
        r.setSuccess(ok);
        callback.onResult(r);
    }

    /** Reports ok with an empty message, as setResult does. */
    public final void sendResult(ActionCallback callback, boolean ok) {
        setResult(callback, ok, "");
    }

    // Uses an empty message when the mask marks msg as omitted
    public static void setResult$default(PluginBridge obj, ActionCallback callbackContext, boolean ok, String msg, int i, Object obj2) {

        if (obj2 != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setResult");
        // With i = 4 msg becomes empty; with i = 0 the caller's msg is kept.
        if ((i & 4) != 0) msg = "";

        obj.setResult(callbackContext, ok, msg);
    }
}
