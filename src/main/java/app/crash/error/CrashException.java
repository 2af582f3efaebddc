package app.crash.error;

public class CrashException extends Exception {
    public CrashException(String msg) {
        super(msg);
    }
}
