package app.wallpaper.module.ui.pager;

import app.camera.core.StringDecoder;

public final class AppConfig {

    public static GoodsListPresenter presenter;

    public static final AppConfig INSTANCE;

    static {
        // The decoded values are not kept.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        INSTANCE = new AppConfig();
    }

    public final void bindItem(int i) {
        AlbumBucketViewHolder.INSTANCE.bindItem(i);
    }

    public final GoodsListPresenter getPresenter() {
        return presenter;
    }

    public final void setPresenter(GoodsListPresenter goodsListPresenter) {
        presenter = goodsListPresenter;
    }

    public final void unbindItem(int i) {
        AlbumBucketViewHolder.INSTANCE.unbindItem(i);
    }
}
