package app.cache.download;

/** Told of each step of a download, by its id. */
public interface SyncListener {
    void onMessage(long id, String message);

    void onStart(long id);

    void onProgress(long id, long progress, long max);

    void onWait(long id, int statusCode);

    void onCreate(long id);

    void onPaused(long id);

    void onFailed(long id, String reason);

    void onLabel(long id, String targetFilePath);
}
