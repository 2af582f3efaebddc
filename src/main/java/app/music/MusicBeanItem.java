package app.music;

import app.cache.listener.DownloadCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a non-null MusicBean so it can be used as a DownloadCallback.
 */
public class MusicBeanItem implements DownloadCallback {
    public final MusicBean getBean() {
        return this.bean;
    }

    public final MusicBean bean;


    public MusicBeanItem(MusicBean bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        this.bean = bean;
    }

}
