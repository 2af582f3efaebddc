/*
 * Turns each ad event into a record and logs that record's data under one fixed event key through
 * the shared stats logger.
 */
package app.stats.sdk.ad.core.log;

import app.stats.core.Stats;
import app.stats.sdk.ad.core.log.record.AdRecord;
import app.stats.sdk.ad.core.model.ad.event.AdEvent;

public class AdConfig {
    public static void onEvent(AdEvent event) {
        report(AdRecord.from(event));
    }

    public static void report(AdRecord record) {
        Stats.log(
                "statisticssdk_uroi_ad",
                record.getData()
        );
    }
}
