/*
 * Callbacks for a page start and for its scroll position and integer offset.
 */
package app.feed.moment.ui.list.listener;

public interface PageCallback {
    void onPageStart();
    void onPageScrolled(int position, int positionOffset);
}
