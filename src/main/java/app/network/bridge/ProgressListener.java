package app.network.bridge;

/**
 * 进度回调接口
 */
public interface ProgressListener {
    // 进度
    public void onProgress(int progress);
}
