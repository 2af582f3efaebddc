package app.cache.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadCallback {

	void onStarted(BaseDownloadTask task);

	/**
	 * progress is a percentage from 0 to 100.
	 */
	void onProgress(int progress);

	// Also called when the task is paused, warned, or completes without a file name.
	void onError(BaseDownloadTask task);

	void onCompleted(BaseDownloadTask task);
}
