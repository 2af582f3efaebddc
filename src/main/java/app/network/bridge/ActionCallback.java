package app.network.bridge;

/** Carries a plugin's result for one call back to the page through the plugin manager. */
public class ActionCallback {

    private final PluginManager2 manager;
    private String callbackId;

    public ActionCallback(PluginManager2 manager) {
        this.manager = manager;
    }

    public PluginManager2 getManager() {
        return manager;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void onResult(PluginResult result) {
        manager.sendResult(result, callbackId);
    }
}
