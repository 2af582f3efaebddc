package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

/**
 * Random backed by a separate java.util.Random for each thread.
 */
public final class PerThreadRandom extends JavaRandomBase {

  /**
   * Each thread lazily gets its own Random from this ThreadLocal, so no Random instance is shared
   * between threads.
   */
  public final PerThreadRandomInitializer storage = new PerThreadRandomInitializer();

  @Override
  public Random getRandom() {
    // Reads the calling thread's instance. Calling it from another thread returns a different
    // Random.
    Object obj = storage.get() ;
    Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
    return (Random) obj;
  }
}
