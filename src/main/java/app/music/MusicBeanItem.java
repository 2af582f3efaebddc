package app.music;

import com.liulishuo.filedownloader.BaseDownloadTask;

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

    /** The download steps of the bean; each does nothing here, the presenter's callback adds its part. */
    @Override
    public void onStarted(BaseDownloadTask task) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(BaseDownloadTask task) {
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
    }

}
