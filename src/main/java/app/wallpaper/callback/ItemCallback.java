package app.wallpaper.callback;

public interface ItemCallback {

    void onPageChanged(int position);

    void onLoadMore();

    void onRefresh();

    void onItemRemoved(int position);

    void setIndex(int index);
}
