package app.exception;

/**
 * Thrown when an event bundle holds a key that the analytics SDK cannot take.
 */
public class BundleKeyException extends RuntimeException {
    public BundleKeyException(String message) {
        super(message);
    }
}
