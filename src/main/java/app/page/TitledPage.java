/*
 * BasePage with an added, publicly settable title string.
 */
package app.page;

public abstract class TitledPage<T> extends BasePage<T>{
  public String title;

  public void setTitle(String title) {
    this.title = title;
  }
}
