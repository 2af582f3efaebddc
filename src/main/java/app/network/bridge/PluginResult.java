package app.network.bridge;

/** The outcome of one plugin call, as the page's callbackFromNative reads it: a status code and a message. */
public class PluginResult {

    /** In the order of the status codes that the page's script knows (NO_RESULT 0, OK 1, ... ERROR 9). */
    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final int status;
    private final String message;
    private boolean keepCallback;

    public PluginResult(Status status) {
        this(status, null);
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /** Whether the call did what the page asked. */
    public boolean isSuccess() {
        return status == Status.OK.ordinal();
    }

    /** Whether the page keeps its callback for later results of the same call. */
    public boolean keepCallback() {
        return keepCallback;
    }
}
