package app.network.bridge;

import org.json.JSONObject;

/** A plugin result on its way back to the page's callback. */
public class CallbackTask {

    private final PluginResult result;
    private final String callbackId;

    public CallbackTask(PluginResult result, String callbackId) {
        this.result = result;
        this.callbackId = callbackId;
    }

    public PluginResult getResult() {
        return result;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /** The script that calls JS_BRIDGE.callbackFromNative(id, success, status, [message], keepCallback). */
    public String toJavascript() {
        boolean ok = result.isSuccess();
        String args = result.getMessage() == null ? "[]" : "[" + JSONObject.quote(result.getMessage()) + "]";
        return "javascript:JS_BRIDGE.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + ","
                + result.getStatus() + "," + args + "," + result.keepCallback() + ")";
    }
}
