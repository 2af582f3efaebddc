/*
 * Presenter for the portrait edit page that builds tabs from `section.items`, switches between the
 * portrait menu and the blur panel, and forwards their adjustments to the `data` callback.
 * `onViewReady` wires the cancel and apply buttons, builds the tabs, and attaches this object as
 * the listener of both views. It stores the two views in fields, then notifies `data`. Every view
 * and callback access is null-checked, so events arriving before setup, or without a callback, are
 * ignored.
 */
package app.edit.portrait.menu.presenter;

import android.content.Context;
import android.view.View;

import c.x.t.ctl;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.share.BlurPanel;
import app.share.PortraitMenuView;

import app.section.Section;
import app.page.BasePage;
import app.ad.util.DisplayUtils;
import app.stats.bridge.EventReportKt;
import app.camera.menu2.BaseMenu;
import app.ui.dialog.impl.TabItem;
import app.ui.dialog.model.DialogItem;
import c.x.t.TabSelectListener;
import app.edit.portrait.bean.AdjustBean;
import app.edit.portrait.callback.PortraitEditCallback;

public final class PortraitEditPresenter extends BasePage<PortraitEditCallback> implements PortraitMenuView.PortraitListener, BlurPanel.BlurListener {
    /**
     * Assigned in `onViewReady`; it stays null until then, so each use checks it first.
     */
    public PortraitMenuView portraitMenuView;
    public BlurPanel blurPanel;
    public final BaseMenu editMenuManager;
    public ctl tabLayout;

    public PortraitEditPresenter(BaseMenu mEditMenuManager) {
        super();
        this.editMenuManager = mEditMenuManager;
    }
    
    /**
     * Needs `view` to be set, because each tab title is read as a string resource from the
     * section's `title`. It returns without changes when there is no tab layout or no sections.
     * Otherwise each section becomes one tab keyed by its `sectionId`.
     */
    public final void setupTabs() {
        if (tabLayout == null) return;
        // 取 section.items；缺失时按空列表处理
        List<Section> items = (section == null ? null : section.items);
        if (items == null) {
            items = Collections.emptyList();
        }
        if (items.isEmpty()) return;

        ArrayList<DialogItem> tabEntities = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Section s = items.get(i);
            tabEntities.add(new TabItem(s.sectionId,
                    view.getResources().getString(s.title),
                    0, 0));
        }
        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reads `section.items` again when a tab is selected instead of reusing the list
                // captured above, so `position` indexes whatever list the section holds at that
                // moment.
                Section s = null;
                if (section != null) {
                    List<Section> list = section.items;
                    if (list != null) {
                        s = list.get(position);
                    }
                }
                if (s == null) return;
                String tabKey;
                // The focus tab hides both panels. An unknown id returns before the event report,
                // so only the three known tabs are reported.
                switch (s.sectionId) {
                    case 10210: // portrait
                        if (portraitMenuView != null) portraitMenuView.setVisibility(View.VISIBLE);
                        if (blurPanel != null) blurPanel.setVisibility(View.GONE);
                        tabKey = "tab_portrait";
                        break;
                    case 10209: // focus
                        if (portraitMenuView != null) portraitMenuView.setVisibility(View.GONE);
                        if (blurPanel != null) blurPanel.setVisibility(View.GONE);
                        tabKey = "tab_focus";
                        break;
                    case 10211: // blur
                        if (portraitMenuView != null) portraitMenuView.setVisibility(View.GONE);
                        if (blurPanel != null) blurPanel.setVisibility(View.VISIBLE);
                        tabKey = "tab_blur";
                        break;
                    default:
                        return;
                }
                EventReportKt.reportDetailEventDefault("edit_portrait_function", null, null, tabKey, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, 131062, null);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // 默认选中"人像"（id=10210），找不到则为 -1
        int defaultIndex = -1;
        // The index is found by id, not by position, so the portrait tab can appear anywhere in
        // the list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).sectionId == 10210) {
                defaultIndex = i;
                break;
            }
        }
        // When no section has id 10210, the value passed here is -1.
        tabLayout.setCurrentTab(defaultIndex);
    }

    @Override
    public void onViewReady() {
        // cancel
        view.findViewById(R.id.j8)
                .setOnClickListener(v -> onCancel());
        // apply
        view.findViewById(R.id.amz)
                .setOnClickListener(v -> onApply());

        // Tabs are built before `portraitMenuView` and `blurPanel` are assigned below, which is
        // why the tab listener null-checks both.
        tabLayout = view.findViewById(R.id.f0);
        setupTabs();

        // portrait menu
        PortraitMenuView menuView = view.findViewById(R.id.aee);
        menuView.setVisibility(View.VISIBLE);
        menuView.setEditMenuManager(editMenuManager);
        menuView.setPortraitListener(this);
        // The sub-menu is the `items` of the section with id 10210 inside `section.items`. It
        // stays null when the section, its list or that entry is missing.
        java.util.List<Section> subItems = null;
        java.util.List<Section> cloudList = section == null ? null : section.items;
        if (cloudList != null) {
            Section sub = null;
            for (Section s : cloudList) {
                if (s.sectionId == 10210) { sub = s; break; }
            }
            subItems = sub == null ? null : sub.items;
        }
        menuView.setSubMenu(subItems);
        portraitMenuView = menuView;

        // blur panel
        BlurPanel panel = view.findViewById(R.id.en);
        // Hidden at start to match the portrait tab, which is the default tab.
        panel.setVisibility(View.GONE);
        panel.setBlurListener(this);
        panel.resetView();
        blurPanel = panel;

        // The callback is told last, after both views are fully wired to this presenter.
        if (data != null) {
            data.onViewReady();
        }

    }

    public final void onCancel() {
        EventReportKt.reportDetailEventDefault("edit_portrait_function", null, null, null, null, null, null, null, null,
                "cancel", null, null, null, null, null, null, null, 130558, null);
        // Only cancel resets the portrait menu before the callback closes the page; apply leaves
        // the menu state as it is.
        if (portraitMenuView != null) {
            portraitMenuView.reset();
        }
        if (data != null) {
            data.close();
        }
    }

    public final void onApply() {
        EventReportKt.reportDetailEventDefault("edit_portrait_function", null, null, null, null, null, null, null, null,
                "apply", null, null, null, null, null, null, null, 130558, null);
        if (data != null) {
            data.apply();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1f;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onTypeSelected(int progress) {
        if (portraitMenuView != null) {
            portraitMenuView.dismissAutoMenu();
        }
        if (data != null) {
            data.onProgressChange(progress);
        }
    }

    @Override
    public void saveConfig(AdjustBean adjustBean) {
        if (data != null) {
            data.onAdjust(adjustBean);
        }
    }

    @Override
    public AdjustBean getConfig() {
        if (data != null) {
            return data.getCurrentBean();
        }
        return null;
    }

    @Override
    public int getMinDragHeight(View container) {
        if (container == null) {
            return 0;
        }
        Context context = container.getContext();
        if (context == null) {
            return 0;
        }
        // One quarter of the width left after 52dp, plus 132dp, with integer division. Example: a
        // 1080px-wide screen at 3x density gives (1080 - 156) / 4 = 231, plus 396, which is 627px.
        return ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 52.0F)) / 4
                + DisplayUtils.dpToPx(context, 132.0F));
    }

    @Override
    public void onStartTracking() {
        if (data != null) {
            data.onDragStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (data != null) {
            data.onProgress(progress);
        }
    }

    @Override
    public void onStopTracking() {
        // Ending a drag collapses the auto menu as well, matching `onTypeSelected`, before the
        // callback is told the drag stopped.
        if (portraitMenuView != null) {
            portraitMenuView.dismissAutoMenu();
        }
        if (data != null) {
            data.onDragStop();
        }
    }

    @Override
    public void onAutoMode() {
        if (data != null) {
            data.onReset();
        }
        if (blurPanel != null) {
            blurPanel.resetView();
        }
    }
    
}
