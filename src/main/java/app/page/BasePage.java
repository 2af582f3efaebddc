/*
 * Base for pages that inflate a layout once and keep data, section, selection, position, mode and
 * notice parameters in public fields. onCreateView inflates only on the first call and runs
 * onViewReady on every call. Pause and back presses go to ViewStateManager, and the other
 * lifecycle hooks do nothing unless overridden.
 */
package app.page;

import android.view.LayoutInflater;
import android.view.View;

import app.core.R;
import app.data.model.entity.notice.NoticeParams;
import app.section.Section;

/** Page 기본 구현 클래스 */
public abstract class BasePage<T> implements Page<T> {
  public View view;
  public T data;
  public Section section;
  public boolean selected;
  /**
   * Stays -1 until setPosition assigns a position.
   */
  public int position = -1;
  public NoticeParams noticeParams;
  public int mode = 0;

  public void setNoticeParams(NoticeParams p) {
    this.noticeParams = p;
  }

  public int getMode() {
    return mode;
  }

  public abstract int getLayoutId();

  @Override
  public void setData(T data) {
    this.data = data;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public int getMinDragHeight(View view) {
    int percent = view.getContext()
        .getResources()
        .getInteger(R.integer.drag_min_height_percent);

    // Example: a height of 800 px with percent 30 gives 240 px; multiplying before dividing keeps
    // integer division from losing precision early.
    return (view.getHeight() * percent) / 100;
  }

  // ─── 생명주기 ───
  @Override
  public View onCreateView(LayoutInflater inflater) {
    if (view == null) {
      // A layout id of 0 means no layout, so null is returned and view stays null.
      if (getLayoutId() == 0) return null;
      view = inflater.inflate(getLayoutId(), null);
    }
    // Also runs when the cached view is reused, so onViewReady must tolerate repeated calls.
    onViewReady();
    return view;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getPosition() {
    return position;
  }

  @Override
  public Section getSection() {
    return section;
  }

  @Override
  public void setSection(Section section) {
    this.section = section;
  }

  @Override
  public T getData() {
    return data;
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public boolean onBackPressed() {
    return ViewStateManager.consumeBackPress(this);
  }

  @Override
  public void onPause() {
    ViewStateManager.saveState(this);
  }

  @Override
  public void init() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onDetach() {

  }
}
