package app.network.bridge;

/** A plugin result that also carries whether the action succeeded; the status stays the call's outcome. */
public class FilterGroup extends PluginResult {
    private boolean success;

    public FilterGroup(Status status, String message) {
        super(status, message);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
