package app.crash.error;

public class CodedException extends Exception {
    public CodedException(int code, String message) {
        super(message);
    }
}
