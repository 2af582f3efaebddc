/*
 * Holds a listener-binding hook that does nothing with its argument.
 */
package ads.cache2;

public final class StringUtils {
  /**
   * 空实现
   */
  public static void bindListener(RewardAdLoader.Callback listener) {}
}
