package app.camera.tabs;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanvorio.mmcameracts.R;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    TextView textView = null;
    if (tab != null) {
      View view = tab.getCustomView();
      if (view != null) {
        textView = (TextView) view.findViewById(R.id.b2x);
      }
    }
    if (textView != null) {
      textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    TextView textView = null;
    if (tab != null) {
      View view = tab.getCustomView();
      if (view != null) {
        textView = (TextView) view.findViewById(R.id.b2x);
      }
    }
    if (textView != null) {
      textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
  }

  public TabSelectionListener() {
  }
}
