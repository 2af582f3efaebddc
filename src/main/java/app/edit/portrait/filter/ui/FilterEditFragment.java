/*
 * Drives a filter-editing panel made of a filter list, an intensity seek bar and cancel/apply
 * buttons, forwarding each user action to the controller held in data, and skipping every such
 * call while data is null. onViewReady binds the views, hides the bottom controls, loads the
 * filters and then calls onShow on the controller. Picking any filter except the no-filter entry
 * reveals the controls. Cancel or apply clears the selection and hides the controls again, around
 * closing or applying.
 */
package app.edit.portrait.filter.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.anim.AnimationHelper;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.menu.listener.CutEditController;
import app.page.BasePage;
import app.promotion.listener.IndexedCallback;
import app.section.Section;

import com.l.camera.lite.business.view.FilterListViewLayout;
import com.lanvorio.mmcameracts.R;

import app.share.ExceptionStateView;

public class FilterEditFragment extends BasePage<CutEditController> implements View.OnClickListener {

    public View bottomView;
    public TextView titleView;
    public FilterListViewLayout filterListView;
    public ExceptionStateView filterLoadingView;

    @Override
    public void onClick(View view) {
        // Cancel is handled after this branch and apply inside it, while any other id returns
        // without action; apply runs the controller before resetting the list, whereas cancel
        // resets the list before closing.
        int id = view.getId();
        if (id != R.id.j8) {
            if (id == R.id.amz) {
                if (data != null) {
                    data.apply();
                }
                filterListView.resetSelection();
                bottomView.setVisibility(View.GONE);
            }
            return;
        }
        filterListView.resetSelection();
        bottomView.setVisibility(View.GONE);
        if (data != null) {
            data.close();
        }
    }

    public final void setupFilterList() {
        // The pending key is used once: it is cleared right after loading, so later reloads
        // started from the loading view's retry listener load the list without it.
        filterListView.loadFilters(filterLoadingView, pendingKey);
        pendingKey = null;
        filterListView.setFilterClickListener(new IndexedCallback<Filter>() {
            @Override
            public void onItem(int position, Filter style) {
                // The controls below the list are hidden while the original filter is picked.
                if (style == FilterManager.noFilter()) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }
                if (data != null) {
                    data.onFilterSelected(style);
                }
            }

            @Override
            public void onIndex(int position) {
                if (data != null) {
                    data.setIntensity(position);
                }
            }
        });
    }

    @Override
    public void onResume() {
        AnimationHelper.animateUpIn(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a13;
    }

    @Override
    public void onDetach() {

    }
    /**
     * Set through setPendingKey before the view is ready, then read and reset to null by
     * setupFilterList.
     */
    public String pendingKey;
    @Override
    public void setSection(Section section) {
        this.section = section;
        // Before onViewReady the title view is still null, so the section is only stored here and
        // its title is applied later in onViewReady.
        if (section != null && titleView != null) {
            titleView.setText(section.title);
        }
    }

    public void setPendingKey(String key) {
        this.pendingKey = key;
    }

    @Override
    public int getMinDragHeight(View container) {
        // Multiplying before dividing keeps the share from collapsing to zero: a 1000 px container
        // gives 1000 * 35 / 100 = 350, whereas 35 / 100 alone is 0.
        return container.getHeight() * 35 / 100;
    }

    @Override
    public void onViewReady() {
        View mCancel = view.findViewById(R.id.j8);
        View mApply = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        filterListView = view.findViewById(R.id.qe);
        filterLoadingView = view.findViewById(R.id.ob);
        filterLoadingView.setReloadOnclickListener(this::setupFilterList);
        bottomView = view.findViewById(R.id.anx);
        // Stays hidden until a filter other than the no-filter entry is chosen in the list.
        bottomView.setVisibility(View.GONE);
        filterListView.setMode(FilterListViewLayout.Mode.EDIT);
        SeekBar seekBar = view.findViewById(R.id.ap8);
        // The starting progress is set before the listener is attached, so this value is not
        // pushed to the controller as an intensity change.
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (data != null) {
                    data.setIntensity(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (data != null) {
                    data.onDragStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (data != null) {
                    data.onDragStop();
                }
            }
        });

        mApply.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        if (section != null) {
            titleView.setText(section.title);
        }

        // Filters load only after every view and listener is bound, and the controller receives
        // onShow last.
        setupFilterList();
        if (data != null) {
            data.onShow();
        }
    }
}
