package app.wallpaper.callback;

public interface ItemCallback {

    void onPageChanged(int position);

    void onLoadMore();

    void onRefresh();

    void onItemRemoved(int position);

    void setIndex(int index);

    void onSwipeUp();

    void onSwipeDown();

    void onRelease(int mode);

    void onDragging(int mode);
}
