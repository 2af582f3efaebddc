/*
 * Hosts a two-tab editing panel: the first tab shows a filter list with a strength slider, the
 * second a crop-type menu, and both pass choices to the controller held in the inherited data
 * field. bindViews finds the views, wires the slider and the two buttons, builds the tabs and then
 * calls loadFilters, which installs the list callbacks and restores the selection from the
 * controller's EditState. The ready flag is set at the end of bindViews and cleared in onRelease,
 * and it gates whether item clicks may apply or check items through the controller. Each
 * controller call is guarded by a null check on data.
 */
package app.filter.cutedit.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ui.widget.tab.TabBarLayout;

import com.l.camera.lite.business.view.CFilterListViewLayout;
import com.l.camera.lite.business.view.FilterListViewLayout;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.share.ExceptionStateView;

import app.section.Section;
import app.page.BasePage;
import app.editor.ui.view.TabItem;
import app.editor.ui.tab.TabData;
import app.editor.ui.tab.TabSelectListener;
import app.camera.ClickGuard;
import app.menu.listener.CutEditController;
import app.editor.module.view.state.EditState;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.promotion.listener.ValueCallback2;
import app.promotion.listener.IndexedCallback;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;

/**
 * The controller type parameter becomes the type of the inherited data field used throughout, and
 * this page is also the click listener for its two header buttons.
 */
public class CutEditFragment extends BasePage<CutEditController> implements View.OnClickListener {

    public TextView titleView;
    public TabBarLayout tabLayout;
    public CFilterListViewLayout mCropSubMenu;
    public FilterListViewLayout filterLayout;
    public View extraPanel;
    public SeekBar seekBar;

    public ExceptionStateView exceptionView;

    /**
     * Stays false until bindViews has finished and goes back to false in onRelease, so a filter
     * click only reaches applyFilter, and a crop click only reaches canApply, while the page is
     * fully bound.
     */
    public boolean ready = false;

    @Override
    public int getLayoutId() {
        return R.layout.a13;
    }

    @Override
    public void bindViews() {
        View cross = view.findViewById(R.id.j8);
        View check = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        tabLayout = view.findViewById(R.id.f0);
        filterLayout = view.findViewById(R.id.qe);
        mCropSubMenu = view.findViewById(R.id.hh);

        exceptionView = view.findViewById(R.id.ob);
        // The reload action reruns the whole loadFilters setup, reinstalling every list callback
        // and restoring the selection again.
        exceptionView.setReloadOnclickListener(() -> {
            loadFilters();
        });

        extraPanel = view.findViewById(R.id.anx);
        extraPanel.setVisibility(View.GONE);

        filterLayout.setMode(FilterListViewLayout.Mode.CUT_EDIT);

        seekBar = view.findViewById(R.id.ap8);
        // Default slider position of 70 out of the SeekBar's range, which a saved type-0 state
        // later overrides in loadFilters.
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (data != null) {
                    data.onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (data != null) {
                    data.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (data != null) {
                    data.onSeekStop();
                }
            }
        });

        check.setOnClickListener(this);
        cross.setOnClickListener(this);

        // Tabs are built before loadFilters because a saved crop state calls
        // tabLayout.setCurrentTab(1), which needs the tab data already in place.
        setupTabs();
        loadFilters();

        if (data != null) {
            data.onShow();
        }

        // Set last so that callbacks fired during the setup above cannot apply anything through
        // the controller.
        ready = true;
    }

    public final void setupTabs() {
        titleView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        // The first tab's label comes from the current Section when one was set, otherwise from a
        // fixed string resource.
        int titleRes = section == null
                ? R.string.v_
                : section.titleRes;
        ArrayList<TabData> tabData = new ArrayList<>();
        Resources resources = view.getContext().getResources();
        tabData.add(new TabItem(1, resources.getString(titleRes), 0, 0));
        tabData.add(new TabItem(2, resources.getString(R.string.e3), 0, 0));
        tabLayout.setTabData(tabData);
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Positions 0 and 1 match the order the two TabItems were added; the crop tab also
                // hides the exception view, while the filter tab asks the list to show its
                // filters.
                if (position == 0) {
                    filterLayout.setVisibility(View.VISIBLE);
                    filterLayout.showFilters();
                    mCropSubMenu.setVisibility(View.GONE);
                } else if (position == 1) {
                    filterLayout.setVisibility(View.GONE);
                    exceptionView.setVisibility(View.GONE);
                    mCropSubMenu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * 加载滤镜应用回调
     */
    public final void loadFilters() {
        filterLayout.loadFailed(exceptionView, "");
        // This local EditState hides the inherited section field of type Section for the rest of
        // the method.
        EditState section = data == null ? null : data.getSection();
        filterLayout.setFilterClickListener(new IndexedCallback<Filter>() {
            @Override
            public void onItemClick(int position, Filter item) {
                // Compared by reference, so only the exact shared none-filter instance hides the
                // strength panel.
                if (item == FilterManager.NONE.getNoneFilter()) {
                    extraPanel.setVisibility(View.GONE);
                } else {
                    extraPanel.setVisibility(View.VISIBLE);
                }
                if (data != null && ready) {
                    data.applyFilter(item);
                }
                // Selecting a filter drops any crop selection, so at most one of the two menus
                // shows a selected item after the click.
                mCropSubMenu.clearSelection();
            }

            @Override
            public void onValueChanged(int value) {
                if (data != null) {
                    data.onValueChanged(value);
                }
            }
        });
        filterLayout.setPayAdvanceClickListener(new ValueCallback2<Filter>() {
            @Override
            public void onCallback(int i, final Filter filter) {
                if (data != null) {
                    // The first argument tells the controller which menu the paid item came from:
                    // 0 here for a filter, by its id, and 1 below for a crop item, by its value.
                    data.payAdvance(0, String.valueOf(filter.id), CutEditFragment.this);
                }
            }
        });

        mCropSubMenu.setFilterClickListener(new IndexedCallback<UnlockConfig>() {
            @Override
            public void onItemClick(int position, UnlockConfig item) {
                // On success the filter list is cleared so the crop choice stands alone; when data
                // is null, the page is not ready or canApply refuses, the crop selection is
                // cleared instead.
                boolean result = data != null && ready && data.canApply(item);
                if (result) {
                    filterLayout.clear();
                } else {
                    mCropSubMenu.clearSelection();
                }
            }

            @Override
            public void onValueChanged(int value) {
                if (data != null) {
                    data.onValueChanged(value);
                }
            }
        });
        mCropSubMenu.setPayAdvanceClickListener(new ValueCallback2<UnlockConfig>() {
            @Override
            public void onCallback(int i, final UnlockConfig cropTypeSelectInfo) {
                if (data != null) {
                    data.payAdvance(1, String.valueOf(cropTypeSelectInfo.value), CutEditFragment.this);
                }
            }
        });

        if (section != null) {
            // Type 0 restores a filter choice on the first tab; any other type restores a crop
            // choice and switches to the second tab.
            if (section.type == 0) {
                mCropSubMenu.clearSelection();
                filterLayout.setFilterSelected(section.selectedId);
                filterLayout.setVisibility(View.VISIBLE);
                mCropSubMenu.setVisibility(View.GONE);
                extraPanel.setVisibility(View.VISIBLE);
                // The saved progress is treated as a fraction, for example 0.45 becomes 45, and
                // the int cast truncates, so 0.457 also becomes 45.
                seekBar.setProgress((int) (section.progress * 100f));
            } else {
                filterLayout.clear();
                filterLayout.setVisibility(View.GONE);
                mCropSubMenu.setVisibility(View.VISIBLE);
                mCropSubMenu.setFilterSelected(section.selectedId);
                tabLayout.setCurrentTab(1);
            }
        } else {
            mCropSubMenu.clearSelection();
        }
    }

    @Override
    public void onHidden() {

    }

    @Override
    public int getPanelHeight(View view) {
        // Panel takes thirty percent of the given view's height, using integer math, for example
        // 1000 pixels gives 300 and 999 gives 299.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        // titleView is null until bindViews has run, so a section set earlier only affects the tab
        // label built in setupTabs.
        if (section != null && titleView != null) {
            titleView.setText(section.titleRes);
        }
    }

    @Override
    public void onClick(View view) {
        // Returns at once when ClickGuard refuses the click, leaving both menus and the controller
        // untouched.
        if (!ClickGuard.isAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.j8) {     //取消按钮
            filterLayout.resetSelection();
            mCropSubMenu.clearSelection();
            extraPanel.setVisibility(View.GONE);
            if (data != null) {
                data.close();
            }
        } else if (id == R.id.amz) {
            if (data != null) {
                data.reset();
            }
            filterLayout.resetSelection();
            mCropSubMenu.clearSelection();
            extraPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelease() {
        // Clearing ready first stops later item clicks from reaching the controller, and removing
        // the slider listener stops progress updates after release.
        ready = false;
        view = null;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    /**
     * Null check allows calls before bindViews has assigned the list or after the page was
     * released.
     */
    public void refreshFilterLayout() {
        if (filterLayout != null) {
            filterLayout.refresh();
        }
    }

    public void refreshCropMenu() {
        if (mCropSubMenu != null) {
            mCropSubMenu.refreshView();
        }
    }

}
