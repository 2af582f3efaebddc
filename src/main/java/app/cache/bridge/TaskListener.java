package app.cache.bridge;

/** What a trick card reports to its presenter (MagicCartoonPagePresenter) while it runs. */
public interface TaskListener {
    void onProgress(String progress);

    void onError(String error, int type, String message);

    void onFinish();
}
