package app.device.util;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneUtils {

    /** The device time zone's offset from UTC now (daylight saving included), in the given unit. */
    public static long getOffset(TimeUnit unit) {
        return unit.convert(TimeZone.getDefault().getOffset(System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }
}
