package app.plugin.api;

/**
 * Checks string ids for being blocked or valid.
 */
public interface StringValidator {
    boolean isBlocked(String id);

    boolean isValid(String id);
}
