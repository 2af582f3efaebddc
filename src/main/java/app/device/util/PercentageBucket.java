package app.device.util;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.HashMap;
import java.util.zip.CRC32;

import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

public class PercentageBucket {

    public static HashMap<String, Integer> bucketCache = new HashMap<>(4);

    public static boolean isInBucket(Context context, int min, int max, int seed) {
        if (seed <= 0 || min < 0 || max < 0 || min > seed || max > seed || min > max) {
            throw new IllegalArgumentException(StringDecoder.decode("FwtVIAhBB0wmGUExCXg=") + seed + StringDecoder.decode("PEpYOwlBGFg7CgQ5TTQfFUpUIB4VSgVoTRMLVzIIJARdex8ABF4wPhULSyFQ") + min + StringDecoder.decode("TRhYOwoEL1cxUA==") + max);
        }
        if (max == 0) {
            return false;
        }
        String seedKey = "" + seed;
        int bucket;
        Integer cachedBucket = bucketCache.get(seedKey);

        if (cachedBucket == null) {
            CRC32 crc = new CRC32();
            crc.update(AppInfoFacade.getProcessName().getBytes());
            bucket = (int) (crc.getValue() % seed) + 1;
            bucketCache.put(seedKey, bucket);
        } else {
            bucket = cachedBucket;
        }
        return bucket > 0 && bucket >= min && bucket <= max;
    }

    public static boolean isInPercentage(Context context, @IntRange(from = 0, to = 1000) int percentage) {
        return isInBucket(context, 0, percentage, 1000);
    }
}
