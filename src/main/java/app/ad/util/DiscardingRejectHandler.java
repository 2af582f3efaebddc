package app.ad.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.camera.core.StringDecoder;

/**
 * A RejectedExecutionHandler that silently discard the runnable, instead of throwing an exception when the thread pool has been exhausted.
 */
public class DiscardingRejectHandler implements RejectedExecutionHandler {
	private static final String TAG = StringDecoder.decode("JQNKNgwTDmk6AQgJQA==");

	/**
	 * Drops the rejected task without running it or logging, so the submitter gets no sign of the
	 * loss.
	 */
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
	}
}
