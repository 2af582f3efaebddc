// Stand-in for the third-party sign-in SDK (closed, not served): the error a sign-in request ends with.
package app2.sdk.handler;

public class SeekBarAdjuster {
    public final int code;
    public final String message;

    public SeekBarAdjuster(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
