package app.ad.util;

import app.ads.parser.NamedThreadFactory;
import app.camera.core.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {

    public static final ThreadPoolExecutor executor = createExecutor(StringDecoder.decode(""), 2, 20);

    public static ThreadPoolExecutor createExecutor(String name, int corePoolSize, int maxPoolSize) {
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(10), new NamedThreadFactory(name), new DiscardingRejectHandler());
    }
}
