/*
 * Base random generator in which subclasses supply bits, ints and longs, and the class derives
 * uniform longs in [from, until) from them. Default forwards every call to the shared platform
 * instance returned by getImplementation.
 */
package random;

import java.io.Serializable;

import core.platform.PlatformImplementations;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractRandom {

  public static final Default Default = new Default(null);

  public static final AbstractRandom defaultRandom = PlatformImplementations.IMPLEMENTATIONS.createDefaultRandom();

  /**
   * Returns the platform default random.
   */
  public static final AbstractRandom getImplementation() {
    return defaultRandom;
  }

  public abstract int nextBits(int bitCount);

  public abstract int nextInt();

  public abstract int nextInt(int until);

  public abstract long nextLong();

  /**
   * Requires until > 0; otherwise checkRangeBounds throws IllegalArgumentException.
   */
  public long nextLong(long until) {
    return nextLongRange(0L, until);
  }

  public long nextLongRange(long from, long until) {
    RandomUtilsKt.checkRangeBounds(from, until);
    // checkRangeBounds has already ensured until > from, so a non-positive difference here means
    // the subtraction overflowed.
    long range = until - from;
    if (range > 0L) {
      long result;
      // Power-of-two range: take exactly the needed number of random bits
      if ((-range & range) == range) {
        // Example: range 8 has low 8, so nextBits(3) gives 0..7; range 2^32 has low 0 and high 1
        // and yields one unsigned int; range 2^33 puts one extra bit above 32 unsigned bits.
        int low = (int) range;
        int high = (int) (range >>> 32);
        if (low != 0) {
          result = nextBits(RandomUtilsKt.fastLog2(low)) & 0xffffffffL;
        } else if (high != 1) {
          result = ((long) nextBits(RandomUtilsKt.fastLog2(high)) << 32) + (nextInt() & 0xffffffffL);
        } else {
          result = nextInt() & 0xffffffffL;
        }
      } else {
        long bits;
        // Rejection sampling to avoid modulo bias
        do {
          // Dropping the sign bit puts bits in [0, 2^63); the loop test overflows negative exactly
          // when bits falls in the last partial block of size range, and that draw is retried.
          bits = nextLong() >>> 1;
          result = bits % range;
        } while (bits - result + (range - 1L) < 0L);
      }
      return from + result;
    }
    // The range overflowed a long: draw until the value falls inside it
    long candidate;
    do {
      // Example: from Long.MIN_VALUE and until Long.MAX_VALUE overflow to -1, and a draw is kept
      // unless it equals Long.MAX_VALUE.
      candidate = nextLong();
    } while (!(from <= candidate && candidate < until));
    return candidate;
  }

  /**
   * Serializable random that delegates to the platform default random.
   */
  public static final class Default extends AbstractRandom implements Serializable {

    public Default() {
    }

    public Default(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public int nextBits(int bitCount) {
      return AbstractRandom.getImplementation().nextBits(bitCount);
    }

    @Override
    public int nextInt() {
      return AbstractRandom.getImplementation().nextInt();
    }

    @Override
    public int nextInt(int until) {
      return AbstractRandom.getImplementation().nextInt(until);
    }

    @Override
    public long nextLong(long until) {
      return AbstractRandom.getImplementation().nextLong(until);
    }

    @Override
    public long nextLongRange(long from, long until) {
      return AbstractRandom.getImplementation().nextLongRange(from, until);
    }

    @Override
    public long nextLong() {
      return AbstractRandom.getImplementation().nextLong();
    }
  }
}
