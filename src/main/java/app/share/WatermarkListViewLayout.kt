/*
 * Shows a horizontal RecyclerView of watermarks under a scrollable row of text tags, with one tag
 * per key of the map given to setData. setData joins the groups into one flat list in key order,
 * hands it to the adapter and builds the tag row. Clicking a tag scrolls the list to that group's
 * first item, and scrolling the list by hand highlights the tag that belongs to the first visible
 * item. The trackScroll flag turns that tag syncing off while the code scrolls the list itself.
 * loadWatermarks fetches the map on the IO dispatcher inside a MainScope that is cancelled when
 * the view is detached.
 */
package app.share

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.util.DisplayUtils
import app.ui.holder.WatermarkListData
import app.ui.holder.AvatarSource
import app.ui.holder.WatermarkAdapter
import app.ui.holder.WatermarkBean
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarkListViewLayout constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs), View.OnClickListener {

    private var recyclerView: RecyclerView? = null
    private var scrollView: HorizontalScrollView? = null
    private var tagContainer: LinearLayout? = null
    private var adapter: WatermarkAdapter? = null

    private var watermarkList: MutableList<WatermarkBean>? = null
    private var watermarkMap: Map<String, List<WatermarkBean>>? = null

    /**
     * False from the moment scrollToWatermark starts until the list next reports DRAGGING or IDLE,
     * so onScrolled does not retarget the tags during a scroll started in code.
     */
    private var trackScroll: Boolean = true
    /**
     * Set only by updateTagColors when a tag matches, so it keeps its old value when nothing
     * matches.
     */
    private var selectedTag: String? = null

    var onWatermarkClick: ((WatermarkBean) -> Unit)? = null
    private var coroutineScope: kotlinx.coroutines.CoroutineScope? = null
    /**
     * Stays true while a fetch has not finished; together with pendingCurrent it lets
     * onAttachedToWindow restart a load that a detach cancelled.
     */
    private var loadPending: Boolean = false
    private var pendingCurrent: String? = null
    /**
     * Used as the start and end list padding in the item decoration and as the starting offset in
     * scrollToIndex.
     */
    private val edgeMargin: Float = DisplayUtils.dpToPx(context, 14f).toFloat()

    init {
        initView()
    }

    override fun onClick(v: View) {
        val tagName = v.tag as? String ?: return
        // Each tag's View.tag is its map key, so a click jumps to the first bean of that group. An
        // empty group passes null, which scrolls to position 0.
        scrollToWatermark(watermarkMap?.get(tagName)?.firstOrNull()?.id)
    }

    private fun scrollTagIntoView(name: String?) {
        val count = tagContainer?.childCount ?: return
        val target = watermarkList?.let { list ->
            if (name.isNullOrBlank()) list.firstOrNull()
            else list.firstOrNull { it.id == name }
        } ?: return

        // the tag row holds one view per source, at the index of its ordinal
        val source = target.dataType.ordinal
        // Returns early when the tag is already highlighted. This stops the frequent onScrolled
        // calls from recolouring and rescrolling the row again and again.
        if (selectedTag == tagContainer?.getChildAt(source)?.tag) return

        // The ordinal is used as a child index, so values beyond the tag row are ignored.
        if (source !in 0..<count) return

        val child = tagContainer?.getChildAt(source)
        updateTagColors(child?.tag.toString())

        // Adds up the widths of the tags before the target so the target sits at the left edge.
        // For example, widths of 80 and 100 px before ordinal 2 give scrollTo(180, 0).
        var total = 0
        for (i in 0..<source) {
            total += tagContainer?.getChildAt(i)?.width ?: 0
        }
        scrollView?.scrollTo(total, 0)
    }

    private fun updateTagColors(sourceType: String) {
        val container = tagContainer ?: return
        for (index in 0..<container.childCount) {
            // Every child is cast to TextView, so the container must hold only the tags built in
            // setData.
            val tagView = container.getChildAt(index) as TextView
            if (tagView.tag.toString() == sourceType) {
                selectedTag = sourceType
                tagView.setTextColor(ContextCompat.getColor(context, R.color.gn))
            } else {
                tagView.setTextColor(ContextCompat.getColor(context, R.color.gy))
            }
        }
    }

    private fun onWatermarkClicked(bean: WatermarkBean) {
        val name = bean.id
        // Clicking the item that is already selected does nothing, not even the callback.
        if (name == adapter?.getSelectedTag()) return

        scrollTagIntoView(name)
        // The callback runs before the "add" and intercept checks, so the listener hears about
        // those clicks too, even though they never become the selection.
        onWatermarkClick?.invoke(bean)

        if (bean.id == "add") return
        if (WatermarkListData.interceptClick(bean)) return

        // name and social watermarks are selected only when getText(name) is not blank
        if (bean.dataType != AvatarSource.NAME && bean.dataType != AvatarSource.SOCIAL ||
            !WatermarkListData.getText(name).isBlank()
        ) {
            adapter?.setSelectedTag(name)
        }
    }

    private fun scrollToIndex(index: Int) {
        val lm = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisible = lm?.findFirstVisibleItemPosition() ?: 0
        // Targets at or before the first visible item use the framework's smooth scroll. Later
        // targets scroll by a distance computed from known item widths.
        if (index <= firstVisible) {
            recyclerView?.smoothScrollToPosition(index)
            return
        }

        var distance = 0F
        val smallSize = DisplayUtils.dpToPx(context, 72f)
        val normalSize = DisplayUtils.dpToPx(context, 148f)
        var startIndex = firstVisible

        // When the first visible item is fully shown, counting starts from it, plus the leading
        // margin if it is item 0. When it is partly hidden, its right edge is the distance still
        // to go, and counting starts at the next item.
        if (lm?.findFirstCompletelyVisibleItemPosition() == firstVisible) {
            if (firstVisible == 0) distance = edgeMargin
        } else {
            distance = lm?.findViewByPosition(firstVisible)?.right?.toFloat() ?: 0F
            startIndex++
        }

        // Example: first visible is item 2, partly hidden with its right edge at 40 px, and the
        // target is 5. Items 3 and 4 add 72 dp if they are CUSTOM_IMAGE and 148 dp otherwise, each
        // converted to pixels, on top of the 40.
        for (i in startIndex..<index) {
            val data = watermarkList?.getOrNull(i) ?: continue
            distance += if (data.dataType == AvatarSource.CUSTOM_IMAGE) smallSize else normalSize
        }

        recyclerView?.smoothScrollBy(distance.toInt(), 0)
    }

    fun scrollToWatermark(name: String?) {
        // Turned off before any scrolling, so that the list's own onScrolled does not overwrite
        // the tag chosen here.
        trackScroll = false
        scrollTagIntoView(name)

        // A null or blank name resets the list to the start without animation.
        if (name.isNullOrBlank()) {
            recyclerView?.scrollToPosition(0)
            return
        }

        // indexOfFirst picks the first entry when names repeat across groups; an unknown name falls
        // back to the start of the list.
        val index = watermarkList?.indexOfFirst { it.id == name } ?: -1
        scrollToIndex(if (index != -1) index else 0)
    }

    private fun initView() {
        inflate(context, R.layout.x_, this)

        tagContainer = findViewById<LinearLayout>(R.id.tz)
        (tagContainer?.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            lp.leftMargin = 0
            lp.rightMargin = 0
        }

        findViewById<View>(R.id.line).visibility = View.GONE
        scrollView = findViewById<HorizontalScrollView>(R.id.arn)

        val rv = findViewById<RecyclerView>(R.id.amm)
        (rv.layoutParams as? LayoutParams)?.let { lp ->
            lp.leftMargin = 0
            lp.rightMargin = 0
        }

        // Configure RecyclerView
        rv.layoutManager = LinearLayoutManager(rv.context, HORIZONTAL, false)

        // The check keeps repeated setup from stacking margins on top of each other.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Only the first item gets the left margin and only the last item gets the
                    // right one.
                    if (position == 0) {
                        outRect.left = edgeMargin.toInt()
                    } else if (parent.adapter != null && position + 1 == parent.adapter?.itemCount) {
                        outRect.right = edgeMargin.toInt()
                    }
                }
            })
        }

        // Add scroll listener
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // SETTLING is left out on purpose, so the tag sync stays off for the whole of a
                // scroll started in code, until it ends at IDLE or the user drags.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackScroll = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!trackScroll) return

                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // The tag follows the first item that is even partly visible.
                val firstVisiblePosition = lm.findFirstVisibleItemPosition()
                // Get the watermark data at this position
                val data = watermarkList?.getOrNull(firstVisiblePosition) ?: return
                val name = data.id ?: return
                scrollTagIntoView(name)
            }
        })

        // Bind adapter
        val watermarkAdapter = WatermarkAdapter()
        watermarkAdapter.setOnItemClickListener { _: View, position: Int ->
            val clickedData = watermarkAdapter.getData(position)
            if (clickedData != null) {
                onWatermarkClicked(clickedData)
            }
        }

        adapter = watermarkAdapter
        rv.adapter = watermarkAdapter
        recyclerView = rv
    }

    fun setData(dataMap: Map<String, List<WatermarkBean>>, current: String?) {
        watermarkMap = dataMap
        watermarkList = mutableListOf()
        tagContainer?.removeAllViews()

        val itemPadding = DisplayUtils.dpToPx(context, 14f).toInt()
        val smallPadding = DisplayUtils.dpToPx(context, 10f).toInt()

        // Build tags and data
        watermarkMap?.keys?.forEach { tagName ->
            val tagList = dataMap[tagName] ?: return
            // The flat list's order matches the key order, which is the same order the tags are
            // added to the row.
            watermarkList?.addAll(tagList)

            val tagView = TextView(context).apply {
                text = tagName
                isClickable = true
                setOnClickListener(this@WatermarkListViewLayout)
                tag = tagName
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setPadding(itemPadding, 0, smallPadding, 0)
            }
            tagContainer?.addView(tagView)
        }

        if (current.isNullOrBlank()) adapter?.setSelectedTag(null)

        adapter?.setItems(watermarkList ?: emptyList())
        // Any selection is set after setItems, so it applies to the new list.
        adapter?.setSelectedTag(current)
        // The empty-string fallback covers the case where no tag was ever selected.
        updateTagColors(selectedTag ?: "")

        // The scroll is posted 100 ms later and reads the adapter's selection at that moment, not
        // the raw current argument.
        postDelayed({ scrollToWatermark(adapter?.getSelectedTag()) }, 100L)
    }

    fun loadWatermarks(current: String?) {
        // The scope is created lazily and reused until detach sets it back to null.
        val scope = coroutineScope ?: MainScope().also { coroutineScope = it }
        loadPending = true
        pendingCurrent = current
        scope.launch {
            // Only the fetch runs off the main thread. setData runs back on MainScope's main
            // dispatcher, because it touches views.
            val data = withContext(Dispatchers.IO) {
                WatermarkListData.getWatermarks()
            }
            // Cleared before setData, so a later attach does not start a second load.
            loadPending = false
            setData(data, current)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach cancels the scope and sets it to null, so an unfinished load is launched again
        // with the value that was last requested.
        if (loadPending && coroutineScope == null) loadWatermarks(pendingCurrent)
    }

    override fun onDetachedFromWindow() {
        // Cancelling drops any fetch still running. setData is then never called for that request.
        coroutineScope?.cancel()
        coroutineScope = null
        super.onDetachedFromWindow()
    }
}
