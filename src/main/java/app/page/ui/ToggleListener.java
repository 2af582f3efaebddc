package app.page.ui;

/**
 * The portrait page's presenter as the page drives it: its lifecycle, the load, a tap on a cell
 * and whether more pictures may still come.
 */
public interface ToggleListener {
    void onResumeFragment();

    void onPauseFragment();

    void loadDataList();

    void release();

    void onItemClick(int position);

    boolean hasMoreData();
}
