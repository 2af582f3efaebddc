/*
 * Adapts the java.util.Random returned by getRandom to the AbstractRandom operations; the range
 * methods stay the inherited ones.
 */
package random;

import java.util.Random;

/**
 * Random backed by a java.util.Random.
 */
public abstract class JavaRandomBase extends AbstractRandom {

  public abstract Random getRandom();

  @Override
  public int nextBits(int bitCount) {
     int internalNextInt = getRandom().nextInt();
     // Keeps the top bitCount bits, giving 0..2^bitCount-1 for 1 to 31 bits, and bitCount 0 yields
     // 0.
     return RandomUtilsKt.takeUpperBits(internalNextInt, bitCount);
  }

  @Override
  public int nextInt() {
     return getRandom().nextInt();
  }

  @Override
  public int nextInt(int until) {
     return getRandom().nextInt(until);
  }

  @Override
  public long nextLong() {
     return getRandom().nextLong();
  }
}
