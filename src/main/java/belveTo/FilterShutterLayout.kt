/*
 * Builds a camera shutter control that expands into a swipeable filter pager with a category
 * strip, then collapses back into a ring that shows the chosen filter's preview. A FilterGroup
 * holds the filters, the categories and the current index. setupPagers loads that group and wires
 * an ImagePagerAdapter to it. Pager swipes, category scrolls, setFilterId and setCategoryId all
 * end in selectFilterAt or applyFilterIndex, which update the index and report the filter to
 * mListener. Expanding runs a ring animation and reveals the pagers only when it ends, so work
 * that must follow expansion is passed in as a callback; download progress comes back through the
 * EditorCallback methods.
 */
package belveTo

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.base.ui.display
import app.camera.base.ui.filter.shutter.ShutterAnimations
import app.pager.core.ui.filter.widget.CategoryListListener
import app.anim2.EditorCallback
import app.camera.capture.CaptureButtonListener
import app.camera.capture.CaptureValueListener
import app.camera.base.ui.filter.shutter.FilterGroup
import app.anim2.ScaleListener
import app.camera.base.ui.filter.shutter.adapter.FilterPreviewLoader
import app.pager.adapter.ImagePagerAdapter
import app.camera.ScreenUtils
import app.lazyload.common.toast.ToastUtils
import app.share.CenterSnapRecyclerView
import app.share.CircleProgressView
import app.share.CircularRingView
import app.share.FilterProgressBar
import app.cartoon.filter.Filter
import app.cartoon.filter.FilterManager
import app.camera.ui.PlaybackListener
import com.filter.camera.lite.R
import com.bramerel.edit.free.view.FilterViewPager
import org.n.account.ui.component.widget.CircleImageView

/**
 * Serves as the EditorCallback passed to filterGroup.downloadFilter, so loading, update and
 * failure events for downloads started here come back into this view.
 */
class FilterShutterLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), EditorCallback {

    /**
     * Shared by every method here; its current index decides which filter the pager, the collapsed
     * preview and the listeners refer to.
     */
    private val filterGroup = FilterGroup()
    /**
     * Holds the screen width from ScreenUtils, and every size below is a fraction of it, so the
     * control scales with the display width.
     */
    private val density = ScreenUtils.getScreenWidth(context)
    /**
     * On a 1080-pixel-wide screen this gives bottomMarginPx = 118, innerMargin = 86, shutterSize =
     * 151, expandedSize = 216 and resetSize = 129, because toInt truncates (0.11 × 1080 = 118.8
     * becomes 118).
     */
    private val bottomMarginPx = (0.11f * density).toInt()
    private val innerMargin = (0.08f * density).toInt()
    private val shutterSize = (0.14f * density).toInt()
    private val expandedSize = (0.2f * density).toInt()
    private val resetSize = (0.12f * density).toInt()

    /**
     * Assigned by setupPagers only when the group loads with filters, so it can be null and every
     * use goes through a safe call.
     */
    private var filterAdapter: ImagePagerAdapter? = null
    private var progressListener: CaptureValueListener? = null
    var mListener: CaptureButtonListener? = null
    /**
     * Set at the start of the expand animation and cleared by collapseShutter; animation-end
     * handlers and pager callbacks check it so that work queued before a collapse does nothing
     * afterwards.
     */
    private var expanded = false
    /**
     * Set by jumpToFilter and when the pager begins a page move, and cleared after the category
     * strip reports a change; while set, onCategorySelected does not move the pager for an
     * unchanged category, so a programmatic jump is not undone.
     */
    private var pagerJumping = false
    /**
     * Set while the category strip is dragged or scrolled on request, and cleared only when the
     * pager settles at page 0; while set, pager drags neither scroll the strip nor select filters.
     */
    private var categoryScrolling = false

    /**
     * Inflates the layout, hides the expanded-state views so that only the plain shutter button
     * shows, sizes the ring and the reset button, then binds listeners and loads the pagers.
     */
    init {
        LayoutInflater.from(context).inflate(com.lanvorio.mmcameracts.R.layout.y9, this)
        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        findViewById<CircleProgressView>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE
        findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
        findViewById<CircleProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.INVISIBLE

        findViewById<CircularRingView>(R.id.fl_shutter)?.let { view ->
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = bottomMarginPx
                width = shutterSize
                height = shutterSize
            }
        }

        findViewById<ImageView>(R.id.iv_filter_reset)?.let { view ->
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = 0
                width = resetSize
                height = resetSize
            }
        }

        // Listeners are bound before setupPagers, so the strip and pager already report events
        // when their data arrives; an empty group makes setupPagers call collapseShutter, which
        // returns at once because expanded is still false.
        bindListeners()
        if (!filterGroup.isLoaded()) {
            setupPagers()
        }
    }

    override fun onDetachedFromWindow() {
        filterGroup.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Picks the first filter whose categoryId matches and passes its id to applyFilterIndex, then
     * jumps the pager there once expansion finishes. The index is read before expanding so the
     * callback uses the position chosen now. If nothing matches, nothing happens; if the shutter
     * is already expanded, expandShutter returns without running the callback, so no jump happens.
     */
    fun setCategoryId(categoryId: Int) {
        if (categoryId == -1) return
        filterGroup.filters.firstOrNull { it.categoryId == categoryId }?.let { filter ->
            applyFilterIndex(filter.id, true)
            val index = filterGroup.currentIndex
            expandShutter { jumpToFilter(index) }
        }
    }

    /**
     * Works like setCategoryId for a direct id, where -1 is ignored; after the jump the plain
     * shutter view is hidden. When the shutter is already expanded the callback is skipped, so
     * neither the jump nor the hiding happens.
     */
    fun setFilterId(filterId: Int) {
        if (filterId == -1) return
        applyFilterIndex(filterId, true)
        val index = filterGroup.currentIndex
        expandShutter {
            jumpToFilter(index)
            findViewById<CircleProgressView>(R.id.v_shutter_none)?.visibility = View.GONE
        }
    }

    /**
     * Mode 1 gives the progress bar its highlight background and mode 2 its default one; any other
     * value leaves the bar unchanged.
     */
    fun setProgressBackground(mode: Int) {
        when (mode) {
            1 -> findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.setHighlightBackground()
            2 -> findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.setDefaultBackground()
        }
    }

    fun setRingCount(value: Int) {
        findViewById<CircularRingView>(R.id.fl_shutter)?.setRingCount(value)
    }

    fun setSelectedRingCount(value: Int) {
        findViewById<CircularRingView>(R.id.fl_shutter)?.setRingSelectedCount(value)
    }

    fun setValueChangeListener(listener: CaptureValueListener) {
        progressListener = listener
    }

    /**
     * Clears any running slide animation so the pager appears in place, re-applies margins, moves
     * it to the group's current index and asks the adapter to redraw its pages.
     */
    private fun refreshFilterPager() {
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.apply {
            clearAnimation()
            visibility = View.VISIBLE
            setMargin()
            setCurrentItem(filterGroup.currentIndex)
        }
        filterAdapter?.notifyDataSetChanged()
    }

    /**
     * The adapter is replaced by setupPagers, so the pages show the group's state after the reset.
     */
    fun resetFilters() {
        filterGroup.reset()
        setupPagers()
    }

    /**
     * Moves the filter pager to the first page of the chosen category. current is -1 when the
     * strip is missing. During a jump, a report for the category the group already treats as
     * current is ignored so the strip does not pull the pager back; a pageOf result of -1 leaves
     * the pager where it is.
     */
    private fun onCategorySelected(categoryPosition: Int) {
        val current = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.getCurrentItem() ?: -1
        if (pagerJumping && filterGroup.isSameCategory(current)) return

        val index = filterGroup.pageOf(categoryPosition)
        if (index > -1) {
            findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(index, true)
        }
    }

    /**
     * Does nothing at index 0 or below; otherwise a current filter that is disabled but has
     * progress 100 is applied again to its adapter page.
     */
    private fun checkFilterReady() {
        if (filterGroup.currentIndex <= 0) return
        filterGroup.currentFilter?.takeIf { !it.enabled && 100 == it.progress }?.let { filter ->
            filterAdapter?.applyFilter(filterGroup.currentIndex, filter, false)
        }
    }

    /**
     * Returns false after collapsing an expanded shutter and true when it was already collapsed,
     * so the caller can tell whether this view acted on the back press.
     */
    fun handleBack(): Boolean {
        if (expanded) {
            collapseShutter()
            return false
        }
        return true
    }

    fun toggleShutter() {
        if (expanded) {
            collapseShutter()
        } else {
            expandShutter()
        }
    }

    /**
     * Scrolls the strip to the category that holds the pager position. It is skipped while the
     * strip itself is scrolling, when categoryOf returns -1, or when the strip already shows that
     * category.
     */
    private fun smoothScrollCategory(position: Int) {
        if (categoryScrolling) return
        val index = filterGroup.categoryOf(position)
        if (index <= -1) return
        val current = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.getCurrentItem()
        if (current == null || index != current) {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.smoothScrollToPosition(index)
        }
    }

    /**
     * Sets expanded before the animation starts, so a second call during it returns at once; the
     * callback runs only through showFilterPager after the pager has slid in.
     */
    private fun expandShutter(callback: (() -> Unit)? = null) {
        if (expanded) return
        expanded = true
        // Pagers are rebuilt only when the group is not loaded, for example after a detach cleared
        // it; on first use init has already called setupPagers.
        if (!filterGroup.isLoaded()) setupPagers()
        // Passes sizes from shutterSize to expandedSize and margins bottomMarginPx then
        // innerMargin; collapseShutter passes the same values in reverse order.
        ShutterAnimations.animateRing(
            findViewById<CircularRingView>(R.id.fl_shutter),
            shutterSize,
            expandedSize,
            bottomMarginPx,
            innerMargin
        ) { showFilterPager(callback) }
    }

    /**
     * Scrolls only when the strip is not already at index, and marks categoryScrolling so pager
     * drags do not scroll the strip back until the pager settles at page 0.
     */
    private fun requestCategoryScroll(index: Int) {
        val current = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.getCurrentItem()
        if (current == null || current != index) {
            categoryScrolling = true
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.smoothScrollToPosition(index)
        }
    }

    /**
     * Records the filter as current, shows the controls that suit its state and tells mListener
     * what to apply. The branches are checked in order: the filter named Original, downloadState
     * 3, state 1 with progress under 100, then everything else. The Original branch and the final
     * branch pass the filter itself; the others pass FilterManager.noFilter().
     */
    private fun updateFilterState(filter: Filter, scroll: Boolean) {
        filterGroup.setCurrentIndex(filter.id)
        val handled = "Original" == filter.name
        val ready = filter.downloadState == 3
        if (handled) {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
            findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            mListener?.onFilterSelected(filter)
        } else if (ready) {
            findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            mListener?.onFilterSelected(FilterManager.noFilter())
        } else if (filter.downloadState == 1 && filter.progress < 100) {
            findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            mListener?.onFilterSelected(FilterManager.noFilter())
        } else {
            // A download starts only for a filter with no online path, no cached copy and a type
            // other than 0; a filter that fails any of these is applied at once by the last
            // branch.
            val shouldDownload = filter.onLineFilterPath.isNullOrEmpty()
            if (shouldDownload && null == FilterManager.INSTANCE.getCachedFilter(filter) && filter.type != 0/*asset*/) {
                findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
                // While the pager is dragged (scroll true), nothing is downloaded and mListener is
                // not called, so swiping past pages starts no downloads.
                if (!scroll) {
                    // Setting state 1 first means a tap through handleFilterChosen shows the busy
                    // toast instead of starting a second download.
                    filter.downloadState = 1
                    filter.enabled = true
                    filter.progress = 0
                    findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.apply {
                        visibility = View.INVISIBLE
                        setProgress(filter.percent * 100)
                    }
                    filterGroup.downloadFilter(context, filter, this)
                    mListener?.onFilterSelected(FilterManager.noFilter())
                }
            } else {
                findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.apply {
                    visibility = View.VISIBLE
                    setProgress(filter.percent * 100)
                    resetBubbleTimer()
                }
                findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.VISIBLE
                // The filter is usable here (online path set, cached, or a bundled asset), so it
                // is sent to the listener.
                mListener?.onFilterSelected(filter)
                findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            }
        }
    }

    private fun showFilterPager(callback: (() -> Unit)?) {
        // The shutter may have collapsed while the ring was animating; in that case the pager is
        // not attached or shown.
        if (!expanded) return
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.setAdapter(filterAdapter)
        refreshFilterPager()
        checkFilterReady()
        // At index 0 or below the category strip is hidden, and it slides in otherwise; the small
        // filter preview is hidden in both cases while expanded.
        if (filterGroup.currentIndex <= 0) {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.GONE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
        } else {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.animation =
                AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in)
        }
        findViewById<CircleProgressView>(R.id.v_shutter_none)?.visibility = View.GONE
        findViewById<CircleProgressView>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE

        // Only when the pager's slide-in ends is the current filter selected and the caller's
        // callback run, so a jump requested by setFilterId or setCategoryId happens once the pager
        // is on screen.
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let { pager ->
            val animation = AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    if (!expanded) return
                    findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.clearAnimation()
                    refreshFilterPager()
                    selectFilterAt(filterGroup.currentIndex)
                    mListener?.onFilterEmpty()
                    callback?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })
            pager.animation = animation
        }
    }

    /**
     * Hides the expanded controls at once, refreshes the collapsed preview from the current
     * filter, then shrinks the ring and calls onFilterHide when that animation ends.
     */
    private fun collapseShutter() {
        if (!expanded) return
        // Clearing the flag first makes any pending slide-in handler from showFilterPager return
        // without selecting a filter.
        expanded = false

        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.let { recycler ->
            recycler.clearAnimation()
            recycler.visibility = View.INVISIBLE
        }

        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let { pager ->
            pager.clearAnimation()
            pager.visibility = View.INVISIBLE
        }

        findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        updateShutterPreview()

        ShutterAnimations.animateRing(
            findViewById<CircularRingView>(R.id.fl_shutter),
            expandedSize,
            shutterSize,
            innerMargin,
            bottomMarginPx
        ) { mListener?.onFilterHide() }
    }

    /**
     * Reloads the group and rebuilds the strip data and the adapter on every call;
     * applyFilterIndex calls it on each selection, so the adapter is replaced there too.
     */
    private fun setupPagers() {
        filterGroup.load()
        // With no filters the shutter collapses, and filterAdapter keeps its previous value, which
        // may be null.
        if (filterGroup.isEmpty()) {
            collapseShutter()
            return
        }
        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.setData(filterGroup.categories)
        filterAdapter = ImagePagerAdapter(filterGroup).apply {
            // Tapping a page jumps the pager to it; retry goes through handleFilterChosen, the
            // same path as tapping the collapsed preview.
            setSelectListener { jumpToFilter(it) }
            setRetryListener { handleFilterChosen(it) }
        }
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.apply {
            setAdapter(filterAdapter)
            setCurrentItem(filterGroup.currentIndex, false)
        }
    }

    /**
     * Chooses what the collapsed shutter shows: the plain shutter for no filter or Original, an
     * asset preview for type 0, or a preview loaded through FilterPreviewLoader whose progress
     * ring depends on downloadState.
     */
    private fun updateShutterPreview() {
        val filter = filterGroup.currentFilter
        if (filter == null || "Original" == filter.name) {
            findViewById<CircleProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
            return
        }
        if (filter.type == 0) {
            // bundled filters take their preview from the assets
            findViewById<CircleProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.let { view ->
                view.visibility = View.VISIBLE
                // A previewUrl of a.png becomes the path /android_asset/a.png, and that path is
                // what display receives.
                view.display(Uri.parse("file:///android_asset/" + filter.previewUrl).path)
            }
            return
        }
        val state = filter.downloadState
        // States 1 and 4, which updateFilterState and handleFilterChosen set when they start a
        // download, show the preview with a progress ring at the filter's progress.
        if (state == 1 || state == 4) {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            FilterPreviewLoader.display(filter.previewUrl,
                findViewById<CircleImageView>(R.id.iv_shutter_filter))
            findViewById<CircleProgressView>(R.id.v_shutter_progress)?.apply {
                visibility = View.VISIBLE
                setProgress(filter.progress)
            }
        } else if (filter.downloadState == 3) {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
            FilterPreviewLoader.display(filter.previewUrl,
                findViewById<CircleImageView>(R.id.iv_shutter_filter))
            findViewById<CircleProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        } else {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            FilterPreviewLoader.display(filter.previewUrl,
                findViewById<CircleImageView>(R.id.iv_shutter_filter))
            // The progress ring is hidden only when progress is not 100; at 100 its visibility
            // stays as it was.
            if (filter.progress != 100) {
                findViewById<CircleProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the shadow, sets the ring count to 1 and makes the collapsed shutter views tappable;
     * hidePanel hides the shadow, collapses the shutter and makes those views untappable again.
     */
    fun showPanel() {
        findViewById<View>(R.id.view_shadow)?.visibility = View.VISIBLE
        findViewById<CircularRingView>(R.id.fl_shutter)?.setRingCount(1)
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.isClickable = true
        findViewById<CircleProgressView>(R.id.v_shutter_none)?.isClickable = true
    }

    fun hidePanel() {
        findViewById<View>(R.id.view_shadow)?.visibility = View.GONE
        collapseShutter()
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.isClickable = false
        findViewById<CircleProgressView>(R.id.v_shutter_none)?.isClickable = false
    }

    private fun bindListeners() {
        findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.setProgressListener(object : ScaleListener {
            override fun onScaleStart() { progressListener?.onValueStart() }
            override fun onScaleChanged(value: Int) { progressListener?.onValueChanged(value) }
            override fun onScaleEnd(value: Int) {
                // The new progress is stored against the strip's current item, or against -1 when
                // the strip is missing.
                val position = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.getCurrentItem() ?: -1
                filterGroup.updateProgress(value, position)
                progressListener?.onValueEnd(value)
            }
        })
        findViewById<CircleProgressView>(R.id.v_shutter_none)?.setOnClickListener { mListener?.onShutter() }
        // Tapping the filter preview goes through handleFilterChosen for the current index, while
        // the plain shutter asks the listener to shoot.
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.setOnClickListener { handleFilterChosen(filterGroup.currentIndex) }
        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.setMListener(object : CategoryListListener {
            override fun onCategoryDragStart() { categoryScrolling = true }
            override fun onCategoryScrolled(index: Int) { requestCategoryScroll(index) }
            // onCategorySelected runs before pagerJumping is cleared, so it can still see that a
            // jump is in progress.
            override fun onCategoryChanged(position: Int) { onCategorySelected(position); pagerJumping = false }
        })
        // Reset moves the pager to page 0, which the page callbacks then select like any other
        // page.
        findViewById<ImageView>(R.id.iv_filter_reset)?.setOnClickListener {
            findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(0)
        }
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.listener = (object : PlaybackListener {
            override fun onPageBegin() { pagerJumping = true }
            // Only settling at page 0 clears categoryScrolling; settling on any other page leaves
            // it as it was.
            override fun onPageSettled(position: Int) { if (position == 0) categoryScrolling = false }
            override fun onPageChanged(position: Int, offset: Boolean) {
                // While the strip is not scrolling, drag updates select filters as pages pass,
                // with scrolling true so no download starts.
                if (expanded && !categoryScrolling) {
                    smoothScrollCategory(position)
                    selectFilterAt(position, true)
                }
            }
            // A selected page is applied without the scrolling flag, which can start a download,
            // and then all pages are redrawn.
            override fun onPageSelected(position: Int) {
                if (!expanded) return
                smoothScrollCategory(position)
                selectFilterAt(position)
                filterAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Makes index current and reloads the pagers. When the filter has an online path, a cached
     * copy or type 0, it is sent to mListener and its percent × 100, truncated to Int, is sent to
     * progressListener.
     */
    private fun applyFilterIndex(index: Int, skipAnim: Boolean = false) {
        if (index == -1) return
        filterGroup.setCurrentIndex(index)
        setupPagers()
        // Callers pass true to refresh the collapsed preview at once; the default false leaves
        // that to collapseShutter.
        if (skipAnim) updateShutterPreview()
        val filter = filterGroup.currentFilter ?: return
        val readyByPath = !filter.onLineFilterPath.isNullOrEmpty()
        if (readyByPath || null != FilterManager.INSTANCE.getCachedFilter(filter) || filter.type == 0) {
            mListener?.onFilterSelected(filter)
            progressListener?.onValueChanged((filter.percent * 100).toInt())
        }
    }

    /**
     * Handles a tap on a filter. An out-of-range position does nothing, and states 1 and 4 show a
     * toast. State 3 restarts the download as state 4 when expanded, or shoots when collapsed; any
     * other state shoots.
     */
    private fun handleFilterChosen(position: Int) {
        val filter = filterGroup.filters.getOrNull(position) ?: return
        when (filter.downloadState) {
            1, 4 -> ToastUtils.show(context, com.lanvorio.mmcameracts.R.string.amq)
            3 -> {
                if (expanded) {
                    filter.downloadState = 4
                    filter.enabled = true
                    filter.progress = 0
                    filterGroup.downloadFilter(context, filter, this)
                    mListener?.onFilterShow(filter, position, false, expanded)
                } else {
                    mListener?.onShutter()
                }
            }
            else -> mListener?.onShutter()
        }
    }

    /**
     * Marks a jump before moving, so the strip callbacks that follow do not move the pager back;
     * the move is not animated.
     */
    private fun jumpToFilter(index: Int) {
        pagerJumping = true
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(index, false)
    }

    /**
     * Called as loading begins: resets the filter to disabled, progress 0 and state 2, then
     * refreshes it through onFilterUpdated.
     */
    override fun onFilterLoading(filter: Filter) {
        filter.enabled = false
        filter.progress = 0
        filter.downloadState = 2
        onFilterUpdated(filter)
    }

    /**
     * Writes the filter into the group at its index and redraws its page; a filter not in the
     * group is ignored. While collapsed, the progress ring takes this filter's progress even if it
     * is not current. For the current filter, the shutter is reselected when expanded, or the
     * collapsed preview is refreshed when not.
     */
    override fun onFilterUpdated(filter: Filter) {
        val index = filterGroup.indexOf(filter)
        if (index == -1) return
        filterGroup.filters[index] = filter
        filterAdapter?.applyFilter(index, filter, true)
        if (!expanded) {
            findViewById<CircleProgressView>(R.id.v_shutter_progress)?.setProgress(filter.progress)
        }
        if (filterGroup.currentIndex == index && expanded) {
            if (filter.downloadState == 3) {
                findViewById<CircleProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            }
            selectFilterAt(filterGroup.currentIndex)
        } else if (filterGroup.currentIndex == index && !expanded) {
            updateShutterPreview()
            if (filter.downloadState == 3) {
                findViewById<CircleProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
                findViewById<CircleProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.iv_shutter_filter).visibility = View.GONE
            } else if (filter.downloadState == 2 && filter.onLineFilterPath != null) {
                mListener?.onFilterSelected(filter)
                progressListener?.onValueChanged((filter.percent * 100).toInt())
            }
        }
    }

    /**
     * Makes position i current and applies it; during a drag an unchanged index is skipped, so
     * repeated callbacks for one page do nothing, while a settled selection applies even an
     * unchanged index.
     */
    private fun selectFilterAt(i: Int, scrolling: Boolean = false) {
        if (scrolling && filterGroup.currentIndex == i) return
        filterGroup.updateIndex(i)
        val filter = filterGroup.currentFilter ?: return
        updateFilterState(filter, scrolling)
        mListener?.onFilterShow(filter, i, scrolling, expanded)
    }

    override fun onFilterFailed(filter: Filter?) {
        // The toast shows even when filter is null; a real filter is set to disabled, progress 0
        // and state 3, then refreshed like any update.
        ToastUtils.show(context, com.lanvorio.mmcameracts.R.string.ac1)
        if (filter == null) return
        filter.enabled = false
        filter.progress = 0
        filter.downloadState = 3
        onFilterUpdated(filter)
    }
}
