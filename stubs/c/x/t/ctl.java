// Stand-in for the tab-bar widget c.x.t.ctl of a library that no registry serves (a common tab
// layout: a row of titled tabs, one selected). Only the members the app calls: setTabData (items or titles),
// setCurrentTab, getCurrentTab, setOnTabSelectListener.
package c.x.t;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.dialog.model.DialogItem;

public class ctl extends LinearLayout {
    private int currentTab;
    private TabSelectListener listener;

    public ctl(Context context) {
        this(context, null);
    }

    public ctl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One tab per entry, titled by the entry; a tap selects it, a tap on the selected one reselects it. */
    public void setTabData(ArrayList<? extends DialogItem> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (listener == null) {
                    setCurrentTab(position);
                } else if (position == currentTab) {
                    listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    /** One tab per title, as above. */
    public void setTabData(String[] titles) {
        ArrayList<DialogItem> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new DialogItem() {
                @Override public String getTitle() { return title; }
                @Override public int getIcon() { return 0; }
                @Override public boolean isEnabled() { return true; }
            });
        }
        setTabData(tabs);
    }

    /** Marks the tab at position selected; tells no listener. */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }
}
