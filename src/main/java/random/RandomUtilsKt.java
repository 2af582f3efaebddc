package random;

import kotlin.jvm.internal.Intrinsics;

public final class RandomUtilsKt {

  /**
   * Takes the upper bits of a value; 0 when bitCount is 0.
   * @param value  int
   * @param bitCount number of upper bits to keep
   * @return int
   */
  public static final int takeUpperBits(int value, int bitCount) {
     // Java masks shift distances to 5 bits, so a bitCount of 0 would shift by 32 and return value
     // unchanged. (-bitCount >> 31) is all ones for bitCount 1..32 and 0 for 0, which forces that
     // case to 0.
     return (value >>> (32 - bitCount)) & (-bitCount >> 31);
  }

  /**
   * Floor of the base-2 logarithm.
   * @param value int
   * @return int
   */
  public static final int fastLog2(int value) {
     // For 8 this gives 3, for 9 it gives 3, and for 0 it gives -1.
     return 31 - Integer.numberOfLeadingZeros(value);
  }

  /**
   * Throws if the range [from, until) is empty.
   * @param from long
   * @param until long
   */
  public static final void checkRangeBounds(long from, long until) {
    // Passes only when until > from, so equal bounds also throw.
    if ((((until > from ? 1 : 0) != 0) ? 1 : 0) != 0) {
      return;
    }
    String boundsErrorMessage = boundsErrorMessage(from, until);
    throw new IllegalArgumentException(boundsErrorMessage.toString());
  }

  /**
   * Exception message
   */
  public static final String boundsErrorMessage(Object from, Object until) {
    Intrinsics.checkNotNullParameter(from, "from");
    Intrinsics.checkNotNullParameter(until, "until");
    return "Random range is empty: [" + from + ", " + until + ").";
  }
}
