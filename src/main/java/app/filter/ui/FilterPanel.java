/*
 * A bottom-sheet page that lists filters and has an intensity slider, and passes each pick and
 * slider change to the bound data item. It keeps one intensity per filter id in intensityMap as a
 * fraction from 0 to 1, so returning to a filter restores its last slider value. onViewReady must
 * run first: until it sets filterView, setCurrentFilter, bindListeners and unbindListeners do
 * nothing. Each pick briefly shows the filter's name and group, and hideHandler hides that label
 * again.
 */
package app.filter.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvorio.mmcameracts.R;

import java.util.HashMap;

import app.share.FilterPanelView;
import app.share.FilterProgressBar;
import app.share.ExceptionStateView;

import app.section.Section;
import app.page.BasePage;
import app.camera.feature.editor.filter.panel.PanelItemBase;
import app.anim.AnimationHelper;
import app.anim2.ScaleListener;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.promotion.listener.IndexedCallback;
import app.ad.util.DisplayUtils;

public class FilterPanel extends BasePage<PanelItemBase> {
    public FilterProgressBar progressBar;
    public View controlsView;
    public ExceptionStateView stateView;
    public FilterPanelView filterView;
    public TextView titleText;
    public TextView groupText;
    public Filter currentFilter = null;
    public HashMap<Integer, Float> intensityMap = new HashMap<>();
    public View contentView;

    /**
     * Runs on the main looper so it can touch views; message 10010 hides the name label, and
     * onDetach clears any pending message.
     */
    public Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10010) {
                contentView.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Default used by the no-argument constructor; onViewReady passes it to filterView.
     */
    public int filterType = 16;

    public FilterPanel() {
    }

    public FilterPanel(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a0w;
    }

    public ScaleListener maskListener = new ScaleListener() {
        @Override
        public void onScaleStart() {
            if (data != null) {
                data.onReset();
            }
        }

        @Override
        public void onScaleChanged(int progress) {
            if (data != null) {
                data.onFilterProgress(currentFilter, progress);
            }
            if (currentFilter != null) {
                // Stored as a fraction, so a drag to 45 saves 0.45 under the filter's id; nothing
                // is stored while no filter is selected.
                intensityMap.put(currentFilter.id, (progress / 100f));
            }
        }

        @Override
        public void onScaleEnd(int progress) {
            if (data != null) {
                data.onFinish();
            }
        }
    };

    public IndexedCallback<Filter> filterListener = new IndexedCallback<Filter>() {
        @Override
        public void onItem(int position, Filter item) {
            {
                //显示滤镜名字
                hideHandler.removeMessages(10010);
                contentView.setVisibility(View.VISIBLE);
                titleText.setText(item.name);
                groupText.setText(item.group);
                hideHandler.sendEmptyMessageDelayed(10010, 2000);
            }
            int progress = 100;
            // Compared by reference, so only the instance returned by noFilter() hides the slider;
            // progress then stays 100 for the callback below.
            if (item == FilterManager.noFilter()) {
                controlsView.setVisibility(View.GONE);
                currentFilter = null;
            } else {
                // Picking the filter that is already current stops here, after the label has been
                // shown but without notifying data again.
                if (currentFilter != null && currentFilter.categoryId == item.categoryId && currentFilter.id == item.id) {
                    return;
                }
                currentFilter = item;
                controlsView.setVisibility(View.VISIBLE);
                // The bar is set with listeners detached so that any callback it fires from
                // setProgress never reaches maskListener.
                unbindListeners();
                // A saved value wins over the filter's default percent; for example, a saved 0.35
                // gives progress 35.
                float intensity = intensityMap.containsKey(item.id) ? intensityMap.get(item.id) : item.percent;
                progress = (int) (intensity * 100f);
                progressBar.setProgress(progress);
                bindListeners();
            }
            if (data != null) {
                data.onFilterSelected(item, progress);
            }
        }

        @Override
        public void onIndex(int progress) {
            if (data != null) {
                data.onFilterProgress(currentFilter, progress);
            }
        }
    };

    /**
     * Used both by the state view's reload action and at the end of onViewReady; it rebinds the
     * listeners after loading.
     */
    public final void reloadState() {
        filterView.loadFilters(stateView);
        bindListeners();
    }

    public void refreshFilters() {
        if (filterView != null) {
            filterView.adapter.refreshAll();
        }
    }

    public void setViewMargins(final View view, int left, int top, int right, int bottom) {
        // Margins are only applied when the view's layout params support them; otherwise the call
        // has no effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Does nothing until onViewReady has set filterView; progressBar is assumed set whenever
     * filterView is.
     */
    public void bindListeners() {
        if (filterView != null) {
            filterView.setFilterClickListener(filterListener);
            progressBar.setProgressListener(maskListener);
        }
    }

    @Override
    public void onResume() {
        AnimationHelper.animateUpIn(view);
    }

    @Override
    public int getMinDragHeight(@NonNull View include) {
        // Multiplying before dividing keeps integer precision: a height of 1000 gives 350.
        return include.getHeight() * 35 / 100;
    }

    public void setCurrentFilter(Filter filter) {
        if (filterView == null) {   //view还没被创建
            return;
        }
        // Only the selection and slider visibility change here; intensityMap, the bar and data are
        // left untouched.
        currentFilter = filter;
        if (filter != null) {
            filterView.setFilterSelected(filter.id);
            if (filter != FilterManager.noFilter()) {
                controlsView.setVisibility(View.VISIBLE);
            } else {
                controlsView.setVisibility(View.GONE);
            }
        } else {
            // A null filter is shown as the no-filter entry in the list, while currentFilter stays
            // null.
            controlsView.setVisibility(View.GONE);
            filterView.setFilterSelected(FilterManager.noFilter().id);
        }
    }

    @Override
    public void onDetach() {
        if (hideHandler != null) {
            // Passing null removes every pending message, so a delayed hide cannot reach the view
            // after detach.
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The cast truncates, so 0.499 becomes 49.
     */
    public void setIntensity(final float intensity) {
        if (progressBar != null)
            progressBar.setProgress((int) (intensity * 100));
    }

    @Override
    public void onViewReady() {
        filterView = view.findViewById(R.id.qe);
        filterView.setFilterType(filterType);
        stateView = view.findViewById(R.id.ob);
        contentView = view.findViewById(R.id.a6y);
        titleText = view.findViewById(R.id.b0e);
        groupText = view.findViewById(R.id.az9);
        stateView.setReloadOnclickListener(this::reloadState);

        controlsView = view.findViewById(R.id.anx);
        controlsView.setVisibility(View.GONE);

        filterView.setMode(FilterPanelView.EditMode.EDIT);
        progressBar = view.findViewById(R.id.ap8);
        progressBar.setProgressBarType(0);
        progressBar.setFilterBackground(R.color.h7);
        // Listeners stay detached while the initial 70 is set; reloadState below attaches them
        // again.
        unbindListeners();
        progressBar.setProgress(70.0f);
        int heigth = DisplayUtils.getScreenSize(view.getContext()).y;
        // Keeps the name label two-fifths of the screen height above the bottom; for example, a
        // height of 2000 gives an 800 margin.
        setViewMargins(contentView, 0, 0, 0, heigth * 2 / 5);
        reloadState();
        // data is told the panel is shown only after the views are found and the filters are
        // loading.
        if (this.data != null) {
            this.data.onShow();
        }
    }

    public void unbindListeners() {
        if (filterView != null) {
            filterView.setFilterClickListener(null);
            progressBar.setProgressListener(null);
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
    }
}
