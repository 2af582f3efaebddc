package app.network.bridge;

/** A plugin result that also carries whether the action succeeded; the page hears success only when the status is OK too. */
public class CheckedPluginResult extends PluginResult {
    private boolean success;

    public CheckedPluginResult(Status status, String message) {
        super(status, message);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success && super.isSuccess();
    }
}
