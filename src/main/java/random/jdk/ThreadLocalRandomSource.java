/*
 * Draws from the calling thread's ThreadLocalRandom and uses its own bounded nextLong for ranges
 * instead of the inherited rejection loop.
 */
package random.jdk;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.JavaRandomBase;
import kotlin.jvm.internal.Intrinsics;

/**
 * Random backed by ThreadLocalRandom.
 */
public final class ThreadLocalRandomSource extends JavaRandomBase {

  @Override
  public long nextLong(long until) {
    return ThreadLocalRandom.current().nextLong(until);
  }

  @Override
  public long nextLongRange(long from, long until) {
    return ThreadLocalRandom.current().nextLong(from, until);
  }

  @Override
  public Random getRandom() {
    // Fetched on each call rather than stored, since a ThreadLocalRandom belongs to the thread
    // that called current().
    ThreadLocalRandom random = ThreadLocalRandom.current();
    Intrinsics.checkNotNullExpressionValue(random, "current()");
    return random;
  }
}
