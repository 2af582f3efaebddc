package app.camera.ui;

/**
 * 播放回调接口
 */
public interface PlaybackListener {
    void onStart();

    void onProgress(int progress);

    void onStateChanged(int state, boolean isPlaying);

    void onEnd(int status);
}
