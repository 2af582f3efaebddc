package ads.listeners;

public interface ErrorReporter {
    void reportError(String message);
    void reportWarning(String message);
    void reportInfo(String message);
    void reportDebug(String message);
}
