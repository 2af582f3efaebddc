package app.ads.parser;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Create threads with a custom name. */
public class NamedThreadFactory implements ThreadFactory {
  public final ThreadFactory delegate = Executors.defaultThreadFactory();
  public final String threadName;

  public NamedThreadFactory(String threadName) {
    this(threadName, 0);
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread t = delegate.newThread(r);
    t.setName(threadName);
    return t;
  }

  // The second argument is accepted but not used.
  public NamedThreadFactory(String threadName, int unused) {
    this.threadName = threadName;
  }
}
