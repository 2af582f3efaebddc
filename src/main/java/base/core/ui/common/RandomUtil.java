package base.core.ui.common;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomUtil {
    private RandomUtil() {
    }

    /** A random number from from (inclusive) to until (exclusive). */
    public static int randomInt(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }
}
