package app.base.core.util.error;

/**
 * A fetch of remote data that failed; the caller then shows what it has without it.
 */
public class FetchException extends Exception {
    public FetchException(String message) {
        super(message);
    }
}
