package app.page;

public final class ViewStateManager {

  /** 현재 비어 있음 */
  public static void saveState(Page page) {
  }

  /** 항상 false를 반환 */
  public static boolean consumeBackPress(Page page) {
    // With false here, BasePage never consumes a back press.
    return false;
  }
}
