/*
 * Holds four curve editors, one for combined RGB and one each for red, green and blue, and
 * switches which one is visible as tabs are picked. Each editor reports point edits through the
 * SelectionListener methods. Those methods store the points on the current tab's editor and pass
 * them, tagged with the tab index, to an optional CurvePointsListener. Tab indices 0 to 3 mean
 * RGB, R, G and B in both the tab titles and getCurveView.
 */
package app.share;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import c.x.t.ctl;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.layout.geometry.Point2;
import app.layout.geometry.Splines;
import app.ui.music.list.dialog.CurvePointsListener;
import app.ui.music.list.dialog.SelectionListener;
import c.x.t.TabSelectListener;

public class RgbCurveLayout extends LinearLayout implements SelectionListener {

  public CurveView rgbCurveView;
  public CurveView redCurveView;
  public CurveView greenCurveView;
  public CurveView blueCurveView;
  public ctl tabLayout;
  /**
   * Index of the shown editor; lastTab holds the previously shown one only while selectTab calls
   * updateVisibility.
   */
  public int currentTab = 0;
  public int lastTab = 0;
  public CurvePointsListener touchPointListener;

  public RgbCurveLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public void setITouchPointChangeListener(CurvePointsListener listener) {
    this.touchPointListener = listener;
  }

  @Override
  public void onSelectionChanged(Point2[] points) {
    // Both callbacks do the same work, so a live drag and a confirmed edit update the curve and
    // the listener alike.
    final ArrayList<Point2> pointList = Splines.toPointList(points);
    getCurveView(currentTab).setCurvePointList(pointList);
    if (touchPointListener != null) touchPointListener.onResult(currentTab, points);
  }

  public final CurveView getCurveView(int tab) {
    switch (tab) {
      case 0:
        return rgbCurveView;
      case 1:
        return redCurveView;
      case 2:
        return greenCurveView;
      case 3:
        return blueCurveView;
      // Any index outside 0 to 3 falls back to the RGB editor.
      default:
        return rgbCurveView;
    }
  }

  public final void setVisibleIfChanged(View view, int visible) {
    if (view.getVisibility() != visible) view.setVisibility(visible);
  }

  public final void updateVisibility() {
    setVisibleIfChanged(getCurveView(currentTab), View.VISIBLE);

    setVisibleIfChanged(getCurveView(lastTab), View.GONE);
  }

  @Override
  public void onSelectionConfirmed(Point2[] points) {
    final ArrayList<Point2> pointList = Splines.toPointList(points);
    getCurveView(currentTab).setCurvePointList(pointList);
    if (touchPointListener != null) touchPointListener.onResult(currentTab, points);
  }

  public final void selectTab(int position) {
    // Without this return, currentTab equals lastTab and updateVisibility would show and then hide
    // the same editor.
    if (currentTab == position) return;
    currentTab = position;
    updateVisibility();
    // Set only after updateVisibility, so for example moving from tab 0 to 2 shows green, hides
    // RGB, then records 2.
    lastTab = currentTab;
  }

  public final void initViews(Context context, @Nullable AttributeSet attrs) {
    inflate(context, R.layout.aa5, this);

    rgbCurveView = findViewById(R.id.atq);
    redCurveView = findViewById(R.id.atp);
    greenCurveView = findViewById(R.id.ato);
    blueCurveView = findViewById(R.id.atn);
    tabLayout = findViewById(R.id.arl);
    rgbCurveView.setTouchToneListener(this);
    redCurveView.setTouchToneListener(this);
    greenCurveView.setTouchToneListener(this);
    blueCurveView.setTouchToneListener(this);

    // The RGB editor keeps its default curve color.
    redCurveView.setCurveColor(Color.RED);
    greenCurveView.setCurveColor(Color.GREEN);
    blueCurveView.setCurveColor(Color.BLUE);

    tabLayout.setOnTabSelectListener(
        new TabSelectListener() {
          @Override
          public void onTabSelect(int position) {
            selectTab(position);
          }

          @Override
          public void onTabReselect(int position) {}
        });
    // Title order must match the indices used by getCurveView.
    final String[] tabTitles = new String[] {"RGB", "R", "G", "B"};
    tabLayout.setTabData(tabTitles);
  }

  public void reset() {
    // If setCurrentTab fires onTabSelect, selectTab returns early because the tab is already 0.
    selectTab(0);
    tabLayout.setCurrentTab(0);
    rgbCurveView.reset();
    redCurveView.reset();
    greenCurveView.reset();
    blueCurveView.reset();
  }
}
