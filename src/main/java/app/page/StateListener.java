/*
 * Callback that receives the page whose state changed.
 */
package app.page;

public interface StateListener {
  void onPageStateChanged(Page page);
}
