package app.cache.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Notification hooks for {@link DownloadCallback}; all of them currently do nothing.
 */
public final class TaskNotifier {


	/**
	 * Does nothing; callback is not invoked.
	 */
	public static void notifyStarted(DownloadCallback callback, BaseDownloadTask task) {
	}

	public static void notifyProgress(DownloadCallback callback, int progress) {
	}

	public static void notifyError(DownloadCallback callback, BaseDownloadTask task) {
	}

	public static void notifyCompleted(DownloadCallback callback, BaseDownloadTask task) {
	}
}
