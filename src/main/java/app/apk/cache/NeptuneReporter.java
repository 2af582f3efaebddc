/*
 * Sends analytics bundles on the neptune channel through AppInfoFacade. Each report can be gated
 * by PercentageBucket, with a bucket size taken either from configuration or from the caller.
 */
package app.apk.cache;

import android.os.Bundle;

import app.common.util.AppInfoFacade;
import app.device.util.PercentageBucket;

public class NeptuneReporter {
    /** Reports that the update reporter started in this process. */
    public static void start(android.content.Context context) {
        report(67297653, AnalyticsBundle.buildActionBundle("start", "start"), true);
    }

    public static void report(int what, Bundle data, boolean limit) {
        // 开启限制时,按配置的分桶值决定是否上报
        if (limit) {
            // The bucket size is read from AppInfoFacade config and defaults to 10; a value that
            // is not numeric makes parseInt throw NumberFormatException.
            int bucketSize = Integer
                    .parseInt(AppInfoFacade.getConfigValue("yGMhWU0", String.valueOf(10)));
            if (!PercentageBucket.isInPercentage(AppInfoFacade.getContext(), bucketSize)) {
                return;
            }
        }
        AppInfoFacade.report("neptune", what, data);
    }

    /**
     * The same gate, but the caller gives the bucket size and there is no flag to turn it off.
     */
    public static void reportBucket(int what, Bundle data, int bucketSize) {
        if (!PercentageBucket.isInPercentage(AppInfoFacade.getContext(), bucketSize)) {
            return;
        }
        AppInfoFacade.report("neptune", what, data);
    }
}
