package app.cutout.edit;

/** What the sticker store tab page answers: retry, tab change, data ready and apply. */
public interface CutoutEditContract {
    void onRetry();

    void onTabChanged(int position, String tabId);

    void onDataReady();

    void onApply();
}
