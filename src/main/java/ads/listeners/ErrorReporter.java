package ads.listeners;

public interface ErrorReporter {
    void onDownloadFailed(String message);
    void onDownloadStart(String message);
    void onDownloadFinished(String message);
    void onInstalled(String message);
}
