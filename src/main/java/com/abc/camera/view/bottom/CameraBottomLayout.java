/*
 * Builds the camera screen's bottom bar as a FrameLayout that inflates its children in initViews,
 * wires their clicks in bindListeners, and forwards shutter, camera-switch, dismiss, page and
 * filter choices to a host-supplied CameraListener. Filters load on a background task into a
 * horizontal RecyclerView strip. The strip slides in from the right while the panel under it
 * shrinks from 120dp to 72dp, and reverses when hidden; each duration scales with the distance
 * still to travel. Choosing a filter that is not ready starts a download, and its callback passes
 * the filter on once the files arrive and it is still selected. filterAdapter is created only in
 * loadFilters, so showFilterList and setCurrentPage need loadFilters to have run first.
 */
package com.abc.camera.view.bottom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;


import app.exit.dialog.style.StyleAdapter;
import app.camera.core.EditorApps;
import app.camera.core.EditorApps.EditorApp;
import app.camera.base.core.preview.item.StyleItem;
import app.prefs.defaults.DefaultPrefs;
import app.stats.bridge.StatsFacade;
import app.camera.CameraPrefs;
import app.camera.ClickGuard;
import app.camera.ImageTintUtils;
import app.ad.util.DisplayUtils;
import app.lazyload.common.toast.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterDownloadCallback;
import app.cartoon.filter.FilterManager;
import app.filter.core.engine.store.widget.ModeTint;

/**
 * Created from XML through the two-argument constructor. Every child view is looked up once in
 * initViews and kept in a public field, and the download callback in onFilterSelected reads this
 * instance's state through the static accessors below.
 */
public class CameraBottomLayout extends FrameLayout {
    /**
     * This field is static, so every instance shares it. setCurrentPage skips the tint update when
     * the mode matches it and this layout has already been tinted.
     */
    public static int currentPageIndex;

    public final Context context;

    public View subMenuView;
    /**
     * Opposing strip animations: showFilterList cancels hideAnimator and hideFilterList cancels
     * showAnimator, so the two never drive translationX at the same time.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public RecyclerView filterList;
    public View filterListContainer;
    public ValueAnimator collapseAnimator;
    public ValueAnimator expandAnimator;
    /**
     * True from collapsePanel until expandPanel, whether or not the height animation has finished;
     * it keeps each of the two methods from running twice in a row.
     */
    public boolean isCollapsing;
    public ImageView filterToggle;
    public ImageView shutterButton;
    public View filterPanel;
    public ImageView switchButton;
    public StyleAdapter filterAdapter;
    public List<StyleItem> filterItems;
    /**
     * Flipped at the start of showFilterList and hideFilterList, before the animation ends, so a
     * second tap during an animation goes the other way.
     */
    public boolean filterListShown;
    /**
     * showTip and showRetakeTip only take effect in the grow-old branch of
     * setVisibilityWithoutTakePicBtn.
     */
    public boolean showTip = false;
    public boolean showRetakeTip = false;
    public ImageView filterIcon;
    public ImageView retakeIcon;
    public View tipContainer;
    public View retakeTip;
    public View panelBackdrop;
    public TextView titleText;
    public TextView subtitleText;
    public View filterIndicator;
    public View unusedView;

    public View dismissOverlay;
    public View multiCameraIndicator;
    public CameraListener cameraListener;
    /**
     * Starts at -1 so the first dispatchPageChanged call always reaches the listener; it is
     * updated only when a listener exists.
     */
    public int lastNotifiedPage = -1;
    /**
     * Read from CameraPrefs on attach, then stepped by zoomIn and zoomOut.
     */
    public int currentCameraIndex;
    public boolean growOldUi;
    public TipListener tipListener;
    public RetakeListener retakeListener;
    /**
     * A tinted drawable built once per instance from the application context; switchButton shows
     * it while the bar is INVISIBLE.
     */
    public final Drawable hiddenIcon = ImageTintUtils.getTintedDrawable(AppInfoFacade.getApplication(), R.drawable.a6p, org.lorvaria.mediation.ssp.R.color.black);
    /**
     * filterIndex is the item highlighted in the strip. selectedFilterIndex is the last position
     * onFilterSelected acted on (-1 before any). selectedPosition is the latest position
     * requested, repeats included.
     */
    public int filterIndex = 0;
    public int selectedFilterIndex = -1;
    public int selectedPosition;
    /**
     * Half the screen width in pixels: the off-screen translationX of the hidden strip, and the
     * divisor for strip animation durations.
     */
    public int halfWidth;
    /**
     * Both heights are set in pixels by bindListeners and bound the panel's height and padding
     * interpolation.
     */
    public int collapsedHeight;
    public int expandedHeight;
    /**
     * False until setCurrentPage first tints, so the first call always applies the tint even if
     * the shared static already holds that mode.
     */
    private boolean pageTinted;


    public interface RetakeListener {
        void onRetakeClick();
    }

    public interface TipListener {
        void onTipClick();
    }

    /**
     * initViews runs here, so views and click listeners exist as soon as construction ends;
     * filterAdapter does not until loadFilters.
     */
    public CameraBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Static accessors used by the anonymous callback in onFilterSelected; they return the field
     * values at the moment of the call, not those from when the download started.
     */
    public static StyleAdapter getAdapter(CameraBottomLayout layout) {
        return layout.filterAdapter;
    }

    public static int getSelectedPosition(CameraBottomLayout layout) {
        return layout.selectedPosition;
    }

    public static int getSelectedFilterIndex(CameraBottomLayout layout) {
        return layout.selectedFilterIndex;
    }

    public static RecyclerView getFilterList(CameraBottomLayout layout) {
        return layout.filterList;
    }

    public static CameraListener getCameraListener(CameraBottomLayout layout) {
        return layout.cameraListener;
    }

    /**
     * Runs refreshFilterAt, which resets the filter's download state and shows a toast; the
     * download callback uses it on failure, cancel and exceptions.
     */
    public static void applyFilterAt(CameraBottomLayout layout, int filterId) {
        layout.refreshFilterAt(filterId);
    }

    public interface CameraListener {

        /**
         * zoomIn and zoomOut act only when this returns 3.
         */
        int getCameraState();

        /**
         * 切换相机
         */
        void onSwitchCamera();

        /**
         * 选择滤镜
         *
         * @param filter 滤镜
         */
        void onFilterPicked(Filter filter);

        /**
         * 分样页更改
         */
        void onPageChanged(int mode);

        /**
         * Reached from both the backdrop and the overlay clicks through dismissPanel.
         */
        void onDismiss();

        /** The shutter was pressed. */
        void onTakePhoto();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The saved mode seeds currentCameraIndex, but page 0 is dispatched. Because
        // lastNotifiedPage survives detach, reattaching while it is still 0 notifies nothing.
        currentCameraIndex = CameraPrefs.getInstance().getCurrentMode();
        dispatchPageChanged(0);
    }


    @Override
    public void onDetachedFromWindow() {
        // Animations are not cancelled here; release does that.
        super.onDetachedFromWindow();
    }

    /**
     * Passing true hides the backdrop and sub-menu; passing false restores nothing by itself, and
     * setVisibilityWithoutTakePicBtn(VISIBLE) is what shows them again.
     */
    public void setGrowOldUI(boolean growUi) {
        this.growOldUi = growUi;

        if (growUi) {
            panelBackdrop.setVisibility(View.INVISIBLE);
            subMenuView.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setMultiCameraIndicateShow(boolean show) {
        if (multiCameraIndicator != null) {
            multiCameraIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }


    /**
     * Toggles everything except the shutter. Only VISIBLE and INVISIBLE are handled, so GONE or
     * any other value leaves the views as they are.
     */
    public void setVisibilityWithoutTakePicBtn(int visibility) {
        if (visibility == View.VISIBLE) {
            // The strip is made visible only when it is logically shown, so a hidden strip stays
            // GONE from the end of hideAnimator.
            if (isFilterListShown()) {
                filterList.setVisibility(View.VISIBLE);
            }
            filterListContainer.setVisibility(View.VISIBLE);
            if (!growOldUi) {
                setIndicatorVisible(true);
                panelBackdrop.setVisibility(View.VISIBLE);
                subMenuView.setVisibility(View.VISIBLE);
            } else {
                if (showTip) {
                    tipContainer.setVisibility(View.VISIBLE);
                }
                if (showRetakeTip) {
                    retakeTip.setVisibility(View.VISIBLE);
                    // The retake tip hides itself after 5000 ms. The view's context is checked
                    // first to be an Activity that is neither destroyed nor finishing, so the
                    // delayed action does not touch a dead screen.
                    retakeTip.postDelayed(() -> {
                        if (retakeTip == null || retakeTip.getContext() == null || !(retakeTip.getContext() instanceof Activity)) {
                            return;
                        }
                        Activity activity = (Activity) retakeTip.getContext();
                        if (activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        retakeTip.setVisibility(View.GONE);
                    }, 5000L);
                }
            }
            switchButton.setImageResource(R.drawable.a5i);
        } else if (visibility == View.INVISIBLE) {
            // With the strip open only the strip is hidden and its container stays; otherwise the
            // whole container goes INVISIBLE. The VISIBLE branch always re-shows the container.
            if (isFilterListShown()) {
                filterList.setVisibility(View.INVISIBLE);
            } else {
                filterListContainer.setVisibility(View.INVISIBLE);
            }
            setIndicatorVisible(false);
            panelBackdrop.setVisibility(View.INVISIBLE);
            subMenuView.setVisibility(View.INVISIBLE);

            // 原前、后摄像头按钮切换图标
            switchButton.setImageDrawable(hiddenIcon);
        }
    }


    /**
     * Steps forward with wrap-around. With 5 items and filterIndex 4, the increment gives 5, which
     * resets to 0, and the highlight moves from 4 to 0. The filter is then applied, and the strip
     * scrolls only while it is open.
     */
    public void nextFilter() {
        if (filterItems == null || filterItems.isEmpty()) {
            return;
        }

        if (++filterIndex >= filterItems.size()) {
            filterIndex = 0;
            filterAdapter.moveSelection(filterItems.size() - 1, filterIndex);
        } else {
            filterAdapter.moveSelection(filterIndex - 1, filterIndex);
        }

        onFilterSelected(filterIndex);

        if (filterListShown) {
            filterList.smoothScrollBy(scrollOffsetFor(filterIndex), 0);
        }
    }


    public void zoomIn() {
        // ClickGuard gates rapid input; the camera state must also be 3. There is no upper bound
        // on the index here, and dispatchPageChanged drops repeats.
        if (!ClickGuard.isReady()) {
            return;
        }
        if (cameraListener.getCameraState() != 3) {
            return;
        }
        dispatchPageChanged(++currentCameraIndex);
    }

    public void setPanelVisible(boolean visible) {
        if (panelBackdrop != null) {
            panelBackdrop.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void dismissPanel() {
        cameraListener.onDismiss();
    }


    /**
     * Rounds to the nearest pixel for positive input: 6dp at density 2.625 is 15.75 + 0.5 = 16.25,
     * which truncates to 16.
     */
    public int dpToPx(final float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Matches on equals against each item's info. It returns 0 when nothing matches or either
     * input is null, so a miss cannot be told apart from the first item.
     */
    public final int findFilterPosition(Filter filter) {
        if (filterItems != null && filter != null) {
            for (int i = 0; i < filterItems.size(); i++) {
                if (filter.equals(filterItems.get(i).info)) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * cameraListener is dereferenced without a null check in zoomIn, zoomOut, dismissPanel,
     * onSwitchClick and the shutter click, so those must not fire after this.
     */
    public void clearListeners() {
        tipListener = null;
        retakeListener = null;
        cameraListener = null;
    }

    /**
     * Clears the filter's progress and enabled flags, releases it in FilterManager and redraws the
     * strip. The toast is shown even when the id matches no filter.
     */
    public final void refreshFilterAt(int filterId) {
        Filter filter = FilterManager.INSTANCE.getFilter(filterId);
        if (filter != null) {
            filter.progress = 0;
            filter.enabled = false;
            FilterManager.INSTANCE.releaseFilter(filterId);
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
            }
        }
        ToastUtils.show(getContext(), getContext().getString(R.string.amn));
    }

    public void zoomOut() {
        if (!ClickGuard.isReady()) {
            return;
        }
        int cameraState = cameraListener.getCameraState();
        // State 4 and every other state except 3 return early. From index 0 the decrement gives
        // -1, which clamps back to 0, so dispatchPageChanged(0) is usually dropped as a repeat.
        if (cameraState == 4) {
            return;
        }
        if (cameraState != 3) {
            return;
        }
        --currentCameraIndex;
        if (currentCameraIndex < 0) {
            currentCameraIndex = 0;
        }
        dispatchPageChanged(currentCameraIndex);
    }

    public void showFilterList() {
        if (filterListShown) {
            return;
        }
        // Cancelling fires the hide listener's onAnimationEnd, which sets the strip GONE, so the
        // cancel has to come before the VISIBLE below.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        filterListShown = true;
        filterList.setVisibility(View.VISIBLE);
        filterAdapter.notifyDataSetChanged();

        // The duration is proportional to the remaining travel: from fully hidden (translationX ==
        // halfWidth) it is 200 ms, from halfway 100 ms.
        long duration = (long) (filterList.getTranslationX() / halfWidth * 200f);

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(
                ObjectAnimator.ofFloat(filterList, "translationX", filterList.getTranslationX(), 0f),
                ObjectAnimator.ofFloat(filterList, "alpha", filterList.getAlpha(), 1f)
        );
        showAnimator.setDuration(Math.abs(duration));
        // If the panel is not already collapsing, it starts shrinking now and the strip waits the
        // same duration, so the panel shrinks before the strip slides in. If it is already
        // collapsing, the strip starts at once.
        if (!isCollapsing) {
            collapsePanel();
            showAnimator.setStartDelay(Math.abs(duration));
        }
        showAnimator.start();


        // Posted so the jump runs after the strip has laid out the refreshed items; it centres the
        // current filter without animation.
        filterList.post(() -> {
            filterList.scrollBy(scrollOffsetFor(filterIndex), 0);
        });
    }

    /**
     * Records the flag and listener for later. Only retakeIcon is shown now; the tip view appears
     * in setVisibilityWithoutTakePicBtn. Passing false does not hide the icon.
     */
    public void setRetakeTip(boolean visible, RetakeListener listener) {
        showRetakeTip = visible;
        retakeListener = listener;
        if (!visible) {
            return;
        }
        retakeIcon.setVisibility(VISIBLE);
    }

    public void onSwitchClick() {
        cameraListener.onSwitchCamera();
    }


    /**
     * Acts only after collapsePanel. With 72dp and 120dp heights, starting from 72dp gives 200 ms
     * and from 96dp 100 ms. The delay lets the strip leave first.
     */
    public final void expandPanel(final int delay) {
        if (!isCollapsing) {
            return;
        }
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
        isCollapsing = false;
        final ViewGroup.LayoutParams layoutParams = filterPanel.getLayoutParams();
        final int heightTo = expandedHeight;
        long animDuration = (long) ((heightTo - layoutParams.height) / (float) (heightTo - collapsedHeight) * 200f);
        expandAnimator = ValueAnimator.ofInt(layoutParams.height, heightTo);
        // The same LayoutParams object is mutated and reapplied on each frame to request layout,
        // and the padding follows the new height.
        expandAnimator.addUpdateListener(animation -> {
            layoutParams.height = (int) animation.getAnimatedValue();
            filterPanel.setLayoutParams(layoutParams);
            filterPanel.setPadding(0, panelPadding(layoutParams.height), 0, panelPadding(layoutParams.height));
        });
        expandAnimator.setDuration(Math.abs(animDuration)).setStartDelay(delay);
        expandAnimator.start();
    }

    public void loadFilters() {
        // The load runs off the UI thread and the continuation is posted to the UI thread. When
        // loadFilters is called on that thread, the adapter created below exists before the
        // continuation uses it.
        Task.callInBackground(() -> {
            return FilterManager.INSTANCE.loadFilters(1);
        }).continueWith(task -> {
            // A faulted load leaves filterItems unchanged, null on the first call, so nextFilter
            // and previousFilter return early.
            if (!task.isFaulted()) {
                filterItems = new ArrayList<>();
                // The order of keys sets the order of the list; a key with no entry in the result
                // is skipped.
                for (String key : FilterManager.INSTANCE.getFilterKeys(1, false)) {
                    List<Filter> homePageFilters = task.getResult().get(key);
                    if (homePageFilters == null) {
                        continue;
                    }
                    for (Filter f : homePageFilters) {
                        filterItems.add(new StyleItem(f.name, f, true));
                    }
                }
                filterAdapter.setItems(filterItems);

                // The initial highlight is the no-filter entry, or 0 if it is absent.
                // selectedFilterIndex is not touched and the camera is not told.
                filterIndex = findFilterPosition(FilterManager.noFilter());
                filterAdapter.moveSelection(filterIndex, filterIndex);

            }

            return null;
        }, Task.UI_THREAD_EXECUTOR);

        filterAdapter = new StyleAdapter(context);
        filterAdapter.setOnItemClickListener((view, position) -> {
            // Moves the highlight from the old index to the tapped one before updating
            // filterIndex, then centres and applies it.
            filterAdapter.moveSelection(filterIndex, position);
            filterIndex = position;
            filterList.smoothScrollBy(scrollOffsetFor(position), 0);
            onFilterSelected(filterIndex);
        });

        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
    }

    /**
     * Drops repeats. With no listener, lastNotifiedPage stays as it was, so a later call with the
     * same mode is still delivered.
     */
    public void dispatchPageChanged(int mode) {
        if (mode == lastNotifiedPage) {
            return;
        }
        if (cameraListener != null) {
            cameraListener.onPageChanged(mode);
            lastNotifiedPage = mode;
        }
    }

    /**
     * Interpolates padding linearly from 6dp at the collapsed height to 24dp at the expanded
     * height. At density 2 (144 px to 240 px), a height of 192 gives 12 + 36 × 48/96 = 30 px.
     */
    public final int panelPadding(final int height) {
        final int expandedPadding = dpToPx(24) - dpToPx(6);
        return (int) (dpToPx(6) + expandedPadding * ((float) (height - collapsedHeight) / (expandedHeight - collapsedHeight)));
    }

    public final void collapsePanel() {
        if (isCollapsing) {
            return;
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        isCollapsing = true;

        final ViewGroup.LayoutParams layoutParams = filterPanel.getLayoutParams();
        final int heightFrom = layoutParams.height;
        final int heightTo = collapsedHeight;
        // From full height the duration is 200 ms; from partway it is shorter in proportion to the
        // height left to lose.
        long animDuration = (long) ((heightFrom - heightTo) / (float) (expandedHeight - heightTo) * 200f);
        collapseAnimator = ValueAnimator.ofInt(heightFrom, heightTo);
        collapseAnimator.addUpdateListener(animation -> {
            layoutParams.height = (int) animation.getAnimatedValue();
            filterPanel.setLayoutParams(layoutParams);
            filterPanel.setPadding(0, panelPadding(layoutParams.height), 0, panelPadding(layoutParams.height));
        });

        collapseAnimator.setDuration(Math.abs(animDuration));
        collapseAnimator.start();
    }

    public void hideFilterList() {
        if (!filterListShown) {
            return;
        }

        if (showAnimator != null) {
            showAnimator.cancel();
        }

        filterListShown = false;
        // From fully shown (translationX 0) the duration is 200 ms. The strip becomes GONE only
        // when the animation ends or is cancelled.
        long duration = (long) ((halfWidth - filterList.getTranslationX()) / halfWidth * 200f);

        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(
                ObjectAnimator.ofFloat(filterList, "translationX", filterList.getTranslationX(), halfWidth),
                ObjectAnimator.ofFloat(filterList, "alpha", filterList.getAlpha(), 0f)
        );
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                filterList.setVisibility(View.GONE);
            }
        });
        hideAnimator.setDuration(Math.abs(duration)).start();

        // The panel waits as long as the strip animation takes, so it grows back only after the
        // strip has gone.
        expandPanel((int) Math.abs(duration));
    }


    public final void bindListeners() {
        // The heights must be set before any collapse or expand, since both divide by their
        // difference.
        collapsedHeight = dpToPx(72);
        expandedHeight = dpToPx(120);

        switchButton.setOnClickListener(v -> onSwitchClick());

        shutterButton.setOnClickListener(v -> cameraListener.onTakePhoto());

        filterToggle.setOnClickListener(v -> {
            if (filterListShown) {
                hideFilterList();
            } else {
                StatsFacade.logStatBasic("camera_filter", "filter", null);
                // The first opening hides the indicator and stores false in the preference, which
                // keeps setIndicatorVisible from showing it again.
                if (filterIndicator.getVisibility() == View.VISIBLE) {
                    setIndicatorVisible(false);
                    DefaultPrefs.setBoolean("key_filter_indicate_show", false);
                }
                showFilterList();
            }
        });

        panelBackdrop.setOnClickListener(v -> {
            dismissPanel();
        });

        dismissOverlay.setOnClickListener(v -> dismissPanel());

        tipContainer.setOnClickListener(view -> {
            // A tap reaches the listener only when ClickGuard.isClickAllowed(1000) passes and a
            // listener is set.
            if (ClickGuard.isClickAllowed(1000)) {
                if (tipListener != null) {
                    tipListener.onTipClick();
                }
            }
        });

        retakeTip.setOnClickListener(view -> {
            if (ClickGuard.isClickAllowed(1000)) {
                if (retakeListener != null) {
                    retakeListener.onRetakeClick();
                }
            }
        });
    }


    /**
     * 获取将要跳转的filter相对于中心点的偏移
     *
     * @return 偏移的像素
     */
    public final int scrollOffsetFor(int position) {
        // Each item is taken as 72dp wide, and the result is a delta from the current scroll. At
        // density 2 and a 1080 px screen, position 5 gives 720 − 540 + 72 = 252; with a current
        // offset of 100 the scroll is 152 px.
        float dp = dpToPx(72);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        return (int) ((int) (position * dp) - width / 2 + dp / 2) - filterList.computeHorizontalScrollOffset();
    }

    public void onFilterSelected(int position) {
        // selectedPosition records every request, repeats included; a repeat of the last acted-on
        // position stops here.
        selectedPosition = position;
        if (selectedFilterIndex == position) {
            return;
        }
        selectedFilterIndex = position;
        final Filter filter = filterItems.get(position).info;
        FilterManager manager = FilterManager.INSTANCE;
        // A download starts only when the filter is not the last one used, has no prepared LUT
        // path and is not cached; otherwise it is handed straight to the listener.
        if (!filter.equals(manager.getLastFilter()) && filter.onLineFilterPath == null && manager.getCachedFilter(filter) == null) {
            // 还未下载的滤镜，下载完成后使用
            filter.enabled = true;
            manager.startDownload(filter);

            FilterDownloadCallback listener = new FilterDownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    // The filter is looked up by id on every update, and its progress drives the
                    // list's download display.
                    Filter filter = FilterManager.INSTANCE.getFilter(getFilterId());
                    if (filter != null) {
                        filter.progress = progress;
                        if (getAdapter(CameraBottomLayout.this) != null) {
                            getAdapter(CameraBottomLayout.this).notifyDataSetChanged();
                        }
                    }
                }


                @Override
                public void onComplete(BaseDownloadTask task) {
                    setLastTime(System.currentTimeMillis());
                    logStat("photograph_page");

                    Filter filter = FilterManager.INSTANCE.getFilter(getFilterId());
                    if (filter != null) {
                        // Resetting progress to 0 marks the download as finished in the strip.
                        filter.progress = 0;
                        if (getAdapter(CameraBottomLayout.this) != null) {
                            getAdapter(CameraBottomLayout.this).notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(BaseDownloadTask task) {
                    // Failure and cancel both reset the filter through refreshFilterAt, which also
                    // shows a toast.
                    super.onFailure(task);
                    applyFilterAt(CameraBottomLayout.this, getFilterId());
                }

                @Override
                public void onCancel() {
                    applyFilterAt(CameraBottomLayout.this, getFilterId());

                }

                @Override
                public void onFilesReady(File json, File lut) {
                    try {
                        Filter from = getFilter();
                        if (from != null) {
                            from.enabled = false;
                            FilterManager.INSTANCE.releaseFilter(from.id);
                        }
                        // Both downloaded files must exist; otherwise the strip is refreshed and a
                        // "filter error" toast is shown.
                        if (json.exists() && lut.exists() && from != null) {
                            FilterManager.INSTANCE.releaseFilter(from.id);
                            String jsonRaw = kotlin.io.FilesKt.readText(json, StandardCharsets.UTF_8);
                            JSONObject jsonObject = new JSONObject(jsonRaw);
                            // optInt returns 0 when the key is missing, so a file without a
                            // protocol field is treated as supported.
                            int protocol = jsonObject.optInt("protocol");
                            // 检测线上协议是否大于当前app适配协议
                            if (protocol > 1) {
                                // 改变UI notify滤镜状态
                                if (getAdapter(CameraBottomLayout.this) != null) {
                                    getAdapter(CameraBottomLayout.this).notifyDataSetChanged();
                                }
                            } else {
                                // 在UI层把filter准备好
                                from.onLineFilterPath = lut.getAbsolutePath();
                                // 检查将要使用的filter是否正是选中的filter
                                // Looks up the filter at the selected list position and compares it.
                                boolean isSelected = from.equals(filterItems.get(getSelectedPosition(CameraBottomLayout.this)).info);
                                if (getAdapter(CameraBottomLayout.this) != null) {
                                    if (isSelected) {
                                        getAdapter(CameraBottomLayout.this).moveSelection(getSelectedFilterIndex(CameraBottomLayout.this), getSelectedPosition(CameraBottomLayout.this));
                                    } else {
                                        // 改变UI notify滤镜状态
                                        getAdapter(CameraBottomLayout.this).notifyDataSetChanged();
                                    }
                                }

                                // Uses the filter captured when the download started, which is the
                                // same object set on this listener, only while it is still selected.
                                if (isSelected) {
                                    getCameraListener(CameraBottomLayout.this).onFilterPicked(filter);
                                }
                            }

                        } else {
                            // 改变UI notify滤镜状态
                            if (getAdapter(CameraBottomLayout.this) != null) {
                                getAdapter(CameraBottomLayout.this).notifyDataSetChanged();
                            }
                            ToastUtils.show(CameraBottomLayout.this.getContext(), "filter error");
                        }


                    } catch (Exception e) {
                        // Any exception, including an unreadable file, bad JSON or an out-of-range
                        // selectedPosition, resets the filter through applyFilterAt.
                        e.printStackTrace();
                        applyFilterAt(CameraBottomLayout.this, getFilterId());
                    }
                }
            };
            listener.setFilter(filter);
            manager.download(getContext(), filter, listener);
        } else {
            // The filter is already usable, so the listener gets it directly.
            cameraListener.onFilterPicked(filter);
        }
    }

    /**
     * Works like setRetakeTip, but tipContainer is shown immediately; passing false leaves it as
     * it was.
     */
    public void setTipListener(boolean visible, TipListener listener) {
        showTip = visible;
        tipListener = listener;
        if (!visible) {
            return;
        }
        tipContainer.setVisibility(VISIBLE);
    }

    public final void initViews() {
        inflate(context, R.layout.cu, this);
        filterListContainer = findViewById(R.id.gj);
        filterList = findViewById(R.id.gh);
        filterPanel = findViewById(R.id.gi);
        filterToggle = findViewById(R.id.gn);
        shutterButton = findViewById(R.id.gq);
        subMenuView = findViewById(R.id.go);
        switchButton = findViewById(R.id.as3);
        panelBackdrop = findViewById(R.id.gr);
        filterIcon = findViewById(R.id.xo);
        retakeIcon = findViewById(R.id.a04);

        tipContainer = findViewById(R.id.ajr);
        retakeTip = findViewById(R.id.a7p);

        multiCameraIndicator = findViewById(R.id.akj);
        filterIndicator = findViewById(R.id.a6w);

        unusedView = findViewById(R.id.qd);

        dismissOverlay = findViewById(R.id.aih);

        subtitleText = findViewById(R.id.ayn);
        titleText = findViewById(R.id.b1_);

        // The strip starts off-screen to the right and fully transparent, matching filterListShown
        // being false.
        halfWidth = (context.getResources().getDisplayMetrics().widthPixels / 2);
        filterList.setTranslationX(halfWidth);
        filterList.setAlpha(0f);

        // The indicator margin is computed in a post, after layout, because getGlobalVisibleRect
        // needs measured views.
        if (EditorApps.isInstalled(EditorApp.NIPAI)) {
            filterToggle.post(() -> {
                Rect filterToggleLocation = new Rect();
                filterToggle.getGlobalVisibleRect(filterToggleLocation);

                Rect menuRect = new Rect();
                subMenuView.getGlobalVisibleRect(menuRect);

                // A quarter of the gap between the menu's width and the toggle's width, minus
                // 20dp.
                int distance = (menuRect.width() - filterToggleLocation.width()) / 4 - DisplayUtils.dp(context, 20f);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterIndicator.getLayoutParams();
                layoutParams.rightMargin = distance;
                filterIndicator.setLayoutParams(layoutParams);
            });
        } else {
            filterToggle.post(() -> {
                Rect filterToggleLocation = new Rect();
                filterToggle.getGlobalVisibleRect(filterToggleLocation);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterIndicator.getLayoutParams();
                // Places the indicator's right edge at the toggle's right edge, moved 18dp to the
                // left.
                layoutParams.rightMargin = (DisplayUtils.screenWidth(context) - filterToggleLocation.right - DisplayUtils.dp(context, 18f));
                filterIndicator.setLayoutParams(layoutParams);
            });
        }

        // Runs last, once every field it touches has been assigned.
        bindListeners();
    }

    public void setCurrentPage(final int mode) {
        // Skips work only when this instance has tinted before and the mode equals the shared
        // static; otherwise it tints both buttons and the adapter.
        if (pageTinted && mode == currentPageIndex) {
            return;
        }
        ModeTint.applyTint(filterToggle, mode);
        ModeTint.applyTint(shutterButton, mode);

        filterAdapter.setSelectedTint(mode);
        currentPageIndex = mode;
        pageTinted = true;
    }

    public boolean isFilterListShown() {
        return filterListShown;
    }

    /**
     * Steps back with wrap-around. From index 0 the decrement gives -1, which becomes size − 1,
     * and the highlight moves from 0 to the last item.
     */
    public void previousFilter() {
        if (filterItems == null || filterItems.isEmpty()) {
            return;
        }

        filterIndex--;
        if (filterIndex < 0) {
            filterIndex = filterItems.size() - 1;
            filterAdapter.moveSelection(0, filterIndex);
        } else {
            filterAdapter.moveSelection(filterIndex + 1, filterIndex);
        }

        onFilterSelected(filterIndex);

        if (filterListShown) {
            filterList.smoothScrollBy(scrollOffsetFor(filterIndex), 0);
        }
    }

    public void setTextTheme(boolean dark) {
        // The false branch sets white text with a shadow; the true branch changes colours and
        // highlight only and leaves any earlier shadow in place.
        if (!dark) {
            if (filterAdapter != null) {
                filterAdapter.setShowHighlight(false);
            }
            filterToggle.setImageResource(R.drawable.a5h);
            titleText.setTextColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            titleText.setShadowLayer(1, 0, 2, ContextCompat.getColor(context, R.color.b3));
            subtitleText.setTextColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            subtitleText.setShadowLayer(1, 0, 2, ContextCompat.getColor(context, R.color.b3));

        } else {
            if (filterAdapter != null) {
                filterAdapter.setShowHighlight(true);
            }
            filterToggle.setImageResource(R.drawable.a5g);
            titleText.setTextColor(ContextCompat.getColor(context, R.color.cn));
            subtitleText.setTextColor(ContextCompat.getColor(context, R.color.cn));
        }
    }

    /** Turns the icons and the filter strip's pictures to the device rotation. */
    public void updateRotation(int rotation) {
        filterToggle.setRotation(rotation);
        switchButton.setRotation(rotation);
        filterIcon.setRotation(rotation);
        retakeIcon.setRotation(rotation);
        // The adapter is null until loadFilters has run.
        if (filterAdapter != null) {
            filterAdapter.setRotationAngle(rotation);
        }
    }

    /** Stops the panel animations. */
    public void release() {
        // Cancelling hideAnimator still runs its end listener, so the strip ends up GONE.
        for (Animator animator : new Animator[]{showAnimator, hideAnimator, collapseAnimator, expandAnimator}) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    public void setIndicatorVisible(boolean visible) {
        // A stored false overrides the argument; the preference defaults to true when it was never
        // written.
        boolean showFlag = DefaultPrefs.getBoolean("key_filter_indicate_show", true);
        if (!showFlag) {
            if (filterIndicator != null) {
                filterIndicator.setVisibility(View.GONE);
            }
            return;
        }
        if (filterIndicator != null) {
            filterIndicator.setVisibility(visible ? VISIBLE : GONE);
        }
    }

}
