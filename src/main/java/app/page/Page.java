/*
 * Contract for pages that supply a view, hold typed data, belong to a Section, track selection,
 * handle back presses and lifecycle calls, and report a minimum drag height.
 */
package app.page;

import android.view.LayoutInflater;
import android.view.View;

import app.section.Section;

public interface Page<T> {
  void init();

  View onCreateView(LayoutInflater inflater);

  void onViewReady();

  void onResume();

  void onPause();

  Section getSection();

  void setSection(Section section);

  boolean onBackPressed();

  void onDetach();

  T getData();

  void setData(T data);

  boolean isSelected();

  void setSelected(boolean selected);

  int getMinDragHeight(View view);

}
