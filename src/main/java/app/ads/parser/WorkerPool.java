package app.ads.parser;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ad.util.DiscardingRejectHandler;
import app.camera.core.StringDecoder;

public class WorkerPool {
  public static final ThreadPoolExecutor executor =
      newPool(StringDecoder.decode(""), 2, 20);

  public static ThreadPoolExecutor newPool(
      String threadName, int corePoolSize, int maximumPoolSize) {
    return new ThreadPoolExecutor(
        corePoolSize,
        maximumPoolSize,
        0L,
        TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<>(10),
        new NamedThreadFactory(threadName),
        new DiscardingRejectHandler());
  }
}
