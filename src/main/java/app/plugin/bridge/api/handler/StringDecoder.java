/*
 * Answers its bridge action with a success result carrying a constant string, ignores every field
 * of the request, and then returns whatever the base class's execute returns.
 */
package app.plugin.bridge.api.handler;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.plugin.bridge.api.AdConfigProxy;

import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class StringDecoder extends AdConfigProxy {

    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");

        // Always answers with the same fixed value.
        setResult(callback, true, "35481");

        return super.execute(action, jsonObject, callback);
    }

}
