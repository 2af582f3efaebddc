/*
 * Placeholder page for a given Section. Its layout id of 0 makes onCreateView return null, its
 * hooks are empty and its minimum drag height is always 0.
 */
package app.page.impl;

import android.view.View;

import app.page.BasePage;
import app.section.Section;
import app.section.registry.MenuEntry;

/** 레이아웃이 없는 빈 페이지 */
public class EmptyPage extends BasePage<MenuEntry> {
  public EmptyPage(Section section) {
    super.setSection(section);
  }

  @Override
  public void init() {
  }

  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  public void onViewReady() {
  }

  @Override
  public int getMinDragHeight(View view) {
    return 0;
  }

}
