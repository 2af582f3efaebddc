package app.network.bridge;

/** One call from the page: plugin, action, its arguments as JSON text and the callback that awaits the result. */
public class JsMessage {

    private final String service;
    private final String action;
    private final String args;
    private final String callbackId;

    public JsMessage(String service, String action, String args, String callbackId) {
        this.service = service;
        this.action = action;
        this.args = args;
        this.callbackId = callbackId;
    }

    public String getService() {
        return service;
    }

    public String getAction() {
        return action;
    }

    public String getArgs() {
        return args;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
