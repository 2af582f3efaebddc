/*
 * Shows a row of group labels in a HorizontalScrollView above a horizontal RecyclerView of
 * watermark items, and keeps the two in sync. loadWatermarks reads groups on the IO dispatcher,
 * and setGroups flattens them into allItems, builds one clickable TextView per group key and hands
 * the items to ItemAdapter. Tapping a label scrolls the list to that group's first item. Scrolling
 * the list by hand highlights the label of the first visible item. The trackScroll flag mutes that
 * hand-scroll sync during programmatic scrolls until the list is dragged or goes idle, and release
 * cancels pending loads.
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
import app.camera.core.ui.model.item.bean.AdConfig
import app.ui.holder.AvatarSource
import app.ui.holder.WatermarkBean
import app.ui.sticker.adapter.ItemAdapter
import app.ad.util.DisplayUtils
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarkListView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet), View.OnClickListener {
    /**
     * Invoked by selectItem before its early returns, so it also fires for "add", "0", ad items
     * and items that the adapter never marks.
     */
    var onWatermarkClick: ((WatermarkBean) -> Unit)? = null
    /**
     * Pixel gap that the item decoration puts before the first item and after the last one;
     * scrollToIndex also adds it when scrolling away from position 0.
     */
    private val edgeSpacing = DisplayUtils.dpToPx(context, 14f)
    private var scrollView: HorizontalScrollView? = null
    private var layoutContainer: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ItemAdapter? = null

    /**
     * Scope created lazily by loadWatermarks, reused across loads, and cancelled and cleared in
     * release.
     */
    private var loadJob: CoroutineScope? = null
    /**
     * Every group's items in key iteration order; it is the same list given to the adapter, so its
     * indices equal adapter positions.
     */
    private var allItems: MutableList<WatermarkBean>? = null
    private var watermarkGroups: Map<String, List<WatermarkBean>>? = null
    /**
     * Label tag last highlighted by highlightTag; updateSelection does nothing while the target
     * item's group name equals it.
     */
    private var selectedTag: String? = null
    private var trackScroll = true

    init {
        initView()
    }

    override fun onClick(v: View) {
        // Labels carry their group key as tag; views without a String tag are ignored.
        val str = v.tag as? String ?: return
        val list = watermarkGroups?.get(str)
        // An unknown key, or a group with no items, scrolls back to the start.
        if (list == null) {
            scrollToTag(null)
        } else {
            val first = list.firstOrNull()
            scrollToTag(first?.id)
        }
    }

    fun release() {
        adapter?.markSelected(null)
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Targets at or before the first visible position use smoothScrollToPosition; later targets
     * get a pixel distance estimated from fixed item widths. Example: item 2 is fully visible, the
     * target index is 5, and items 2 to 4 are one CUSTOM_IMAGE and two others, so the distance is
     * 72 + 148 + 148 = 368 dp.
     */
    fun scrollToIndex(index: Int) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        if (index <= firstVisible) {
            recyclerView?.smoothScrollToPosition(index)
            return
        }
        // Estimated widths: 72 dp for CUSTOM_IMAGE items and 148 dp for all other items.
        val fixedPx = 72f.dp
        val preloadPx = 148f.dp
        var totalPx: Float
        val firstComPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
        // If the first visible item is cut off, or no position is fully visible (-1), the distance
        // starts from that item's right edge and counts from the next item.
        if (firstComPosition != null && firstVisible == firstComPosition) {
            if (firstVisible == 0) {
                totalPx = edgeSpacing
            } else {
                totalPx = 0f
            }
            totalPx += sumWidths(firstVisible, index, fixedPx, preloadPx)
        } else {
            // 获取第一个可见项的信息
            val firstVisView = layoutManager?.findViewByPosition(firstVisible)
            // 计算需要滚动的距离
            var partPx = firstVisView?.right?.toFloat() ?: 0f
            partPx += sumWidths(firstVisible + 1, index, fixedPx, preloadPx)
            totalPx = partPx
        }
        // 使用平滑滚动
        recyclerView?.smoothScrollBy(totalPx.toInt(), 0)
    }

    /**
     * Sums over the half-open range [start, end); indices outside allItems add nothing.
     */
    private fun sumWidths(start: Int, end: Int, fixedPx: Float, preloadPx: Float): Float {
        var totalPx = 0f
        for (i in start until end) {
            val item = allItems?.getOrNull(i)
            if (item == null) {
                continue
            }
            totalPx += if (item.source == AvatarSource.CUSTOM_IMAGE) {
                fixedPx
            } else {
                preloadPx
            }
        }
        return totalPx
    }

    /**
     * Reselecting the current id does nothing. Otherwise the labels and the callback update, but
     * the adapter marks only regular items: not "add" or "0", not ads, and not NAME or SOCIAL
     * items whose saved content is blank.
     */
    fun selectItem(item: WatermarkBean) {
        val itemId = item.id
        if (itemId == adapter?.selectedId()) {
            return
        }
        updateSelection(itemId)
        onWatermarkClick?.invoke(item)
        val id = item.id
        if (id == "add" || id == "0") {
            return
        }
        val isAd = AdConfig.isAd(item)
        if (isAd) {
            return
        }
        if ((item.source == AvatarSource.NAME || item.source == AvatarSource.SOCIAL) &&
            AdConfig.getSavedContent(itemId).isBlank()
        ) {
            return
        }
        adapter?.markSelected(itemId)
    }

    fun updateSelection(itemId: String?) {
        val container = layoutContainer ?: return
        val labelCount = container.childCount
        // A null or blank id falls back to the first item overall.
        val targetBean: WatermarkBean? = if (itemId == null || itemId.isBlank()) {
            // 选中第一项
            allItems?.firstOrNull()
        } else {
            // 查找指定项
            allItems?.find { it.id == itemId }
        }

        if (targetBean == null) {
            return
        }

        val targetTag = targetBean.groupName
        if (selectedTag == targetTag) {
            return
        }

        // 根据数据源类型确定标签位置
        val labelIndex = targetBean.source.ordinal

        // An ordinal beyond the label count leaves both the highlight and the strip scroll
        // unchanged.
        if (labelIndex in 0 until labelCount) {
            val labelView = layoutContainer?.getChildAt(labelIndex)
            val clickTag = labelView?.tag
            highlightTag(clickTag.toString())
            // 计算标签位置并滚动 HorizontalScrollView
            var totalWidth = 0
            // 累计前面所有标签的宽度
            for (i in 0 until labelIndex) {
                // Widths read 0 until the labels have been laid out.
                val width = layoutContainer?.getChildAt(i)?.width ?: 0
                totalWidth += width
            }
            // 滚动 HorizontalScrollView 到指定位置
            scrollView?.scrollTo(totalWidth, 0)
        }
    }

    fun scrollToTag(id: String?) {
        // Stops onScrolled from overwriting the selection while this programmatic scroll runs; a
        // drag or the idle state turns tracking back on.
        trackScroll = false
        updateSelection(id)
        if (id == null || id.isBlank()) {
            recyclerView?.scrollToPosition(0)
            return
        }
        // 找到该 id 对应的位置
        val index = allItems?.indexOfFirst { it.id == id } ?: 0
        // indexOfFirst gives -1 for an unknown id, which is clamped to 0.
        val firstIndex = if (index > 0) index else 0
        scrollToIndex(firstIndex)
    }

    /**
     * Casts every child to TextView; a matching label gets colour gn and is recorded in
     * selectedTag, and all other labels get gy.
     */
    fun highlightTag(target: String) {
        // 遍历标签容器的子视图，高亮与 target 匹配的标签
        val layout = layoutContainer ?: return
        for (i in 0 until layout.childCount) {
            val item = layout.getChildAt(i)
            val tag = item.tag.toString()
            val text = item as TextView
            if (tag == target) {
                selectedTag = tag
                text.setTextColor(ContextCompat.getColor(context, R.color.gn))
            } else {
                text.setTextColor(ContextCompat.getColor(context, R.color.gy))
            }
        }
    }

    private val Float.dp: Float
        get() = DisplayUtils.dpToPx(context, this)

    /**
     * Rebuilds the labels and allItems from scratch; the selection is restored from targetId.
     */
    fun setGroups(groups: Map<String, List<WatermarkBean>>, targetId: String?) {
        this.watermarkGroups = groups
        allItems = mutableListOf()
        layoutContainer?.removeAllViews()
        val leftPx = 14f.dp.toInt()
        val rightPx = 10f.dp.toInt()
        for (key in groups.keys) {
            val items = groups[key] ?: return
            allItems?.addAll(items)
            val view = TextView(context)
            view.text = key
            view.isClickable = true
            view.setOnClickListener(this)
            view.tag = key
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.setPadding(leftPx, 0, rightPx, 0)
            layoutContainer?.addView(view)
        }
        if (targetId == null || targetId.isBlank()) {
            adapter?.markSelected(null)
        }
        adapter?.setItems(allItems ?: emptyList())
        adapter?.markSelected(targetId)
        // Reapplies the previously recorded tag to the newly built labels.
        highlightTag(selectedTag ?: "")
        // Deferred 100 ms through the view's message queue; the strip scroll reads label widths,
        // which stay 0 before layout.
        postDelayed({ scrollToTag(adapter?.selectedId()) }, 100)
    }

    /**
     * Each call launches a new coroutine on the main scope, so overlapping loads apply their
     * groups in completion order.
     */
    fun loadWatermarks(loadTargetID: String?) {
        loadJob = loadJob ?: MainScope()
        loadJob?.launch {
            val newGroups = withContext(Dispatchers.IO) {
                AdConfig.loadGroups()
            }
            setGroups(newGroups, loadTargetID)
        }
    }

    fun initView() {
        View.inflate(context, R.layout.cz, this)
        // 找到标签容器
        val container = findViewById<LinearLayout>(R.id.tz)
        layoutContainer = container
        // 清除标签容器的左右外边距
        val parentParams = container?.layoutParams as? FrameLayout.LayoutParams
        if (parentParams != null) {
            parentParams.leftMargin = 0
            parentParams.rightMargin = 0
        }
        findViewById<View>(R.id.line).visibility = View.GONE
        scrollView = findViewById<HorizontalScrollView>(R.id.arn)
        val recycler = findViewById<RecyclerView>(R.id.amm)
        val layout = recycler.layoutParams as? LinearLayout.LayoutParams
        if (layout != null) {
            layout.leftMargin = 0
            layout.rightMargin = 0
        }
        recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
        // Keeps a repeated initView call from stacking a second edge decoration.
        if (recycler.itemDecorationCount == 0) {
            recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val index = parent.getChildAdapterPosition(view)
                    // With a single item only the left offset applies, because the right edge is
                    // an else branch.
                    if (index == 0) {
                        outRect.left = edgeSpacing.toInt()
                    } else if (parent.adapter != null && (index + 1) == parent.adapter?.itemCount) {
                        outRect.right = edgeSpacing.toInt()
                    }
                }
            })

        }
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, mode: Int) {
                super.onScrollStateChanged(recyclerView, mode)
                // Both a user drag and the end of any scroll turn selection tracking back on.
                if (mode == RecyclerView.SCROLL_STATE_DRAGGING || mode == RecyclerView.SCROLL_STATE_IDLE) {
                    trackScroll = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!trackScroll) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                val index = layoutManager?.findFirstVisibleItemPosition() ?: return
                // A NO_POSITION index (-1) or a stale index finds no item and is skipped.
                val id = allItems?.getOrNull(index)?.id ?: return
                updateSelection(id)
            }
        })
        val itemAdapter = ItemAdapter().apply {
            setOnItemClick { _, pos ->
                val data = getData(pos)
                // Positions whose data is null are ignored.
                val casted = data as WatermarkBean?
                if (casted != null) {
                    selectItem(casted)
                }
            }
        }
        adapter = itemAdapter
        recycler.adapter = itemAdapter
        recyclerView = recycler
    }
}
