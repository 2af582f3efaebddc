/*
 * Starts a file download through the FileDownloader library for one material, saving it under a
 * folder and file name chosen from the material id and type, and turns the library's listener
 * events into calls on the caller's DownloadCallback. Completion with a file name becomes
 * onCompleted, while a pause, a warning, an error or completion without a file name all become
 * onError.
 */
package app.cache.listener;

import android.content.Context;

import java.io.File;

import com.app.sticker.ad.material.download.MaterialDownloadPaths;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public final class Downloader {
	public final Context context;

	public Downloader(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return this.context;
	}

	/**
	 * Returns the download id from task.start(). The target path is the type's folder joined to
	 * the file name with the platform separator.
	 */
	public final int download(final String url, final String materialId, int type, final DownloadCallback callback) {
		String filePath = MaterialDownloadPaths.getDownloadFilePath(this.context, type);
		String fileName = MaterialDownloadPaths.getDownloadFileName(materialId, type);
		FileDownloadListener fileDownloadListener = new FileDownloadListener() {
			public void completed(BaseDownloadTask task) {
				if (task.getFilename() == null) {
					callback.onError(task);
				} else {
					callback.onCompleted(task);
				}
			}

			public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				callback.onError(task);
			}

			public void error(BaseDownloadTask task, Throwable e) {
				callback.onError(task);
			}

			public void warn(BaseDownloadTask task) {
				callback.onError(task);
			}

			public void started(BaseDownloadTask task) {
				System.currentTimeMillis();
				callback.onStarted(task);
			}

			public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				// No progress is reported while the total size is unknown or zero. Otherwise the
				// percentage is computed in long arithmetic so that soFarBytes * 100 cannot
				// overflow an int; for example, 512 of 2048 bytes gives 25.
				if (totalBytes <= 0) {
					return;
				}
				int progress = 0;
				if (totalBytes != 0 && soFarBytes != 0) {
					progress = (int) (soFarBytes * 100L / totalBytes);
				}
			    callback.onProgress(progress);
			}
		};

		BaseDownloadTask task = FileDownloader.getImpl().create(url);
		task.setPath(filePath + File.separator + fileName);
		task.setListener(fileDownloadListener);
		return task.start();
	}

}
