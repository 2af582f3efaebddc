package random;

import java.util.Random;

/**
 * Supplies a new java.util.Random to each thread.
 */
public final class PerThreadRandomInitializer extends ThreadLocal<Random> {

  /**
   * init value
   * @return Random
   */
  @Override
  public Random initialValue() {
    // Runs once per thread, on that thread's first get(). The Random is created with the default
    // seeding.
    return new Random();
  }
}
