/*
 * Sends an ActionEvent on the shared ExecutorPool instead of the caller's thread; a null event is
 * ignored.
 */
package ads.logging.internal;

import app.ad.util.ExecutorPool;
import app.camera.core.StringDecoder;

public class AsyncRunner {

    static {
        // Decoded eagerly; the result is not used.
        StringDecoder.decode("KR9VPkMgDnwjCA8eSgcIEQVLIQgT");
    }

    public static void execute(final ActionEvent event) {
        if (null == event) return;

        ExecutorPool.EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    event.send();
                    // Runs only after send returns. Any Throwable from either call is swallowed,
                    // so a failed event is dropped without notice.
                    event.clearBundle();
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
