/*
 * Bottom menu panel that shows a list of mask effects with a loading/error state view, a content
 * area with a two-state switch, and close and confirm controls, passing each user action to the
 * host held in data. onViewReady binds the views, applies the section title, registers with the
 * host, calls reload and then sets ready, and onDetach clears ready again. The host shows or hides
 * the content area through the change listener, which calls setContentVisible, and reload works
 * out the same visibility from the host's selected index.
 */
package app.feature.camera.view.menu.panel.gallery;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.share.ExceptionStateView;
import app.share.SpiralListView;
import app.share.SwitchView;

import app.section.Section;
import app.page.BasePage;
import app.ui.dialog.impl.TabItem;
import app.feature.camera.view.menu.listener.GalleryMenuHost;
import app.material.adapter.EffectType;

/**
 * Gallery menu panel. Actions are routed to the host in data, and every host call is
 * null-guarded.
 */
public class GalleryMenuPage extends BasePage<GalleryMenuHost> implements View.OnClickListener {

    public ExceptionStateView stateView;
    public SwitchView switchView;
    public SpiralListView spiralListView;
    public LinearLayout contentLayout;
    public TextView titleView;
    /**
     * Gates spiral clicks: false until onViewReady has finished its first reload, and false again
     * after detach.
     */
    public boolean ready = false;

    @Override
    public int getLayoutId() {
        return R.layout.a18;
    }

    // The panel takes 30% of the view height.
    @Override
    public int getMinDragHeight(View view) {
        // Multiplying before dividing keeps integer precision: a 150-pixel view gives 150*30/100 =
        // 45 rather than 150/100*30 = 30.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void onDetach() {
        this.ready = false;
    }

    @Override
    public void onViewReady() {
        View close = view.findViewById(R.id.j8);
        View closeVI = view.findViewById(R.id.amz);
        closeVI.setOnClickListener(this);
        close.setOnClickListener(this);
        // titleView is bound here, so a section given to setSection before this point is only
        // stored, and its title is applied a few lines below.
        titleView = view.findViewById(R.id.b0f);
        spiralListView = view.findViewById(R.id.aq4);
        contentLayout = view.findViewById(R.id.a80);
        switchView = view.findViewById(R.id.are);
        spiralListView.setMResourceType(EffectType.MASK);
        spiralListView.setLineVisible(false);
        spiralListView.setMaskGalleryClickListener(view -> {
            if (data != null) {
                data.onMaskGalleryClick();
            }
        });
        stateView = view.findViewById(R.id.ob);
        stateView.setReloadOnclickListener(this::reload);
        Section section = this.section;
        if (section != null) {
            titleView.setText(section.title);
        }
        if (data != null) {
            data.onShow();
            // Host calls run in this order: onShow, then listener registration, then reload.
            data.setOnChangeListener(this::setContentVisible);
        }
        reload();
        // Set only after reload, so the click handler that reload installs ignores clicks that
        // arrive during setup.
        this.ready = true;
    }

    /**
     * Like the other host calls here, data.getSpiralId() is null-guarded; without data the spiral
     * selection is cleared.
     */
    public final void reload() {
        // An index of -1 means no selection, which hides the content area and clears the spiral
        // selection.
        setContentVisible(data != null && data.getSelectedIndex() != -1);
        spiralListView.attachStateView(stateView, 0);
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        spiralListView.setSpiralSelectId(data != null ? data.getSpiralId() : null);
        spiralListView.setOnSpiralClick(spiral -> {
            // Clicks are ignored until the view has finished initializing.
            if (!this.ready) {
                return null;
            }
            if (data != null) {
                data.onSpiralSelected(spiral, null);
            }
            return null;
        });
        spiralListView.setCloseMenu(() -> {
            if (data != null) {
                data.close();
            }
            return null;
        });
        ArrayList<TabItem> items = new ArrayList<>();
        Resources res = view.getContext().getResources();
        items.add(new TabItem(1, res.getString(R.string.ou), 0, 0));
        items.add(new TabItem(2, res.getString(R.string.akn), 0, 0));
        switchView.setOnClickCheckedListener(checked -> {
            if (data != null) {
                // Checked maps to mode 1 and unchecked to 0, matching setContentVisible, which
                // checks the switch when the selected index is 1.
                data.setMode(checked ? 1 : 0);
            }
        });
    }

    public void setContentVisible(boolean selected) {
        // switchView stays null until onViewReady binds it, so a change notification that arrives
        // earlier does nothing.
        if (switchView == null) {
            return;
        }
        if (data != null && selected) {
            contentLayout.setVisibility(View.VISIBLE);
            // The switch is synced 300 ms after the layout becomes visible, reading the selected
            // index at that later moment rather than when the task is posted.
            contentLayout.postDelayed(() -> {
                switchView.setChecked(data.getSelectedIndex() == 1);
            }, 300);
        } else {
            contentLayout.setVisibility(View.GONE);
            if (spiralListView != null) {
                // Hiding the content also clears the spiral highlight, so the list shows no
                // selection while nothing is chosen.
                spiralListView.setSpiralSelectId(null);
            }
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        if (section != null) {
            if (titleView != null) {
                titleView.setText(section.title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // j8 is the view named close in onViewReady and closes the menu, while amz confirms.
        int i = v.getId();
        if (i == R.id.j8) {
            if (data != null) {
                data.close();
            }
        } else if (i == R.id.amz) {
            if (data != null) {
                data.onConfirm();
            }
        }
    }
}
