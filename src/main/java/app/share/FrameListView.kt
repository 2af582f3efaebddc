/*
 * Shows photo frames in one horizontal list, split into categories with a row of clickable text
 * tabs above it, and keeps the highlighted tab and the list position matched in both directions.
 * loadFrames fetches the group map off the main thread and passes it to loadFrameGroups. That
 * method joins the groups into one adapter list in category order and builds one TextView tab per
 * category. Every frame pick goes through onFrameSelected, which either downloads and unpacks the
 * frame or reads its stored config.json, then hands the frame to onFrameClick. Tab clicks and
 * jumps made in code clear frameSyncEnabled, so the scroll listener does not move the tabs while a
 * smooth scroll runs; a drag or an idle state sets it again.
 */
package app.share

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photo.ui.dialog.ConfirmCloseDialog
import app.photo.ui.dialog.ConfirmCloseDialog.Listener2
import com.liulishuo.filedownloader.BaseDownloadTask
import app.frame.cache.FrameAdapter
import app.frame.cache.FrameDownloadListener
import app.studio.core.module.frame.data.cache.FrameManager
import app.frame.cache.PhotoFrame
import app.ad.util.DisplayUtils
import app.core.base.lib.util.MarketUtils
import app.net.http.client.codec.ApiException
import app.stats.bridge.reportStandardEvent
import app.util.DimensionUtil
import base.platform.lib.attribution.internal.SafeDialogShower
import app.lazyload.common.toast.ToastUtils
import base.platform.lib.ads.stats.reportMinimalEvent
import com.bramerel.edit.free.widget.CustomLayoutManager
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.share.ExceptionStateView.LayoutState
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.nio.charset.Charset

/**
 * Handles clicks only for the tab TextViews built in loadFrameGroups, each of which carries its
 * group name as its tag.
 */
class FrameListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Holds all groups joined in category order and mirrors the adapter's items, so adapter
     * positions, the scroll listener and getTabIndex all index into this list.
     */
    private var frames: MutableList<PhotoFrame>? = null
    private var frameGroups: Map<String, List<PhotoFrame>>? = null
    private var frameAdapter: FrameAdapter? = null
    private var frameRecycler: RecyclerView? = null
    private var tabLayout: LinearLayout? = null
    private var tabScroll: HorizontalScrollView? = null
    private var onFrameClick: ((PhotoFrame) -> Unit)? = null
    /**
     * MainScope created on the first loadFrames call; releaseFrame cancels it and sets it to null,
     * so a later loadFrames starts a fresh scope.
     */
    private var fusionParams: CoroutineScope? = null
    private var closeMenu: (() -> Unit)? = null

    /**
     * When false, scrolling the list does not move or recolor the tabs.
     */
    private var frameSyncEnabled = true
    private var selectedIndex = 0
    /**
     * Id of the most recent pick; when a download finishes, extract compares against it so that
     * only the latest pick is applied.
     */
    private var selectedFrameId = 0
    private var pendingFrameId: Int? = null

    init {
        initView()
    }

    fun initView() {
        inflate(getContext(), R.layout.x9, this)
        tabLayout = findViewById(R.id.tz)
        tabScroll = findViewById(R.id.arn)
        val recycler = findViewById<RecyclerView>(R.id.am5)
        val layoutManager = CustomLayoutManager(recycler.context).apply {
            setAutoMeasureEnabled(true)
        }
        recycler.layoutManager = layoutManager
        // Guards against adding the edge padding twice if initView runs again on the same view.
        if (recycler.getItemDecorationCount() == 0) {
            recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val index = parent.getChildAdapterPosition(view)
                    // The first item gets 6dp on its left and the last item 6dp on its right; with
                    // a single item only the left padding applies, because index 0 takes the first
                    // branch.
                    if (index == 0) {
                        outRect.left = DisplayUtils.dp2px(parent.context, 6f).toInt()
                    } else {
                        val adapter = parent.adapter
                        if (adapter != null && index + 1 == adapter.itemCount) {
                            outRect.right = DisplayUtils.dp2px(parent.context, 6f).toInt()
                        }
                    }
                }
            })
        }
        val frameAdapter = FrameAdapter().apply {
            onItemClickListener = { _, position ->
                getData(position)?.let { data ->
                    val frameId = if (position == 0) "origin" else data.frameId.toString()
                    reportStandardEvent(
                        "photo_edit_function", module = "frame", action = "frame",
                        resourceId = frameId
                    )
                    onFrameSelected(data)
                }
            }
        }
        this@FrameListView.frameAdapter = frameAdapter
        recycler.adapter = frameAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A smooth scroll started by a tab click ends in the idle state, so tab syncing
                // resumes once that scroll stops or the user drags.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                    || newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    frameSyncEnabled = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // Keep the group tabs in sync with the first visible frame
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    // getOrNull turns NO_POSITION (-1) into a null id, and getIndexOfFrame then
                    // falls back to tab 0.
                    val frameId = frames?.getOrNull(firstVisible)?.frameId
                    val tabIndex = getIndexOfFrame(frameId)
                    if (selectedIndex != tabIndex && frameSyncEnabled) {
                        setGroupScrollToPosition(tabIndex)
                        selectedIndex = tabIndex
                    }
                }
            }
        })
        frameRecycler = recycler
    }

    fun getCloseMenu(): (() -> Unit)? = closeMenu
    fun setCloseMenu(value: (() -> Unit)?) {
        closeMenu = value
    }

    fun getOnFrameClick(): ((PhotoFrame) -> Unit)? = onFrameClick
    fun setOnFrameClick(value: ((PhotoFrame) -> Unit)?) {
        onFrameClick = value
    }

    override fun onClick(v: View) {
        // Turned off before the jump so the scroll listener does not pull the highlight back to an
        // intermediate group.
        frameSyncEnabled = false
        val tag = v.tag as String
        updateTabColors(tag)
        scrollFrameTo(tag)
    }

    fun scrollFrameTo(key: String) {
        // The distance is computed when the delayed runnable runs, so it uses the list's scroll
        // offset at that moment.
        postDelayed({
            val distance = dpToPx(getTabIndex(key))
            frameRecycler?.smoothScrollBy(distance, 0)
        }, 100)
    }

    /**
     * Takes an item index, not a dp value. It treats each item as 64dp wide and subtracts the
     * current offset to get a relative scroll. Example: index 5 at density 2 gives 5 × 128 =
     * 640px; with an offset of 200, smoothScrollBy gets 440.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * DisplayUtils.dp2px(context, 64f)).toInt() - (frameRecycler?.computeHorizontalScrollOffset() ?: 0)
    }

    /**
     * Confirm opens the store listing and then calls closeMenu, cancel calls closeMenu, and the
     * dismiss listener also calls closeMenu.
     */
    fun showExitDialog(context: Context) {
        val dialog = ConfirmCloseDialog(context)
        dialog.setListener(object : Listener2 {
            override fun onConfirm() {
                MarketUtils.openMarket(context, "com.example.photoapp")
                closeMenu?.invoke()
            }

            override fun onCancel() {
                closeMenu?.invoke()
            }
        })
        dialog.setOnDismissListener { closeMenu?.invoke() }
        SafeDialogShower.show(dialog)
        dialog.setDescText(R.string.wi)
    }

    /**
     * frameId is matched against the groupId of each group's first frame, so it chooses a group to
     * jump to. When nothing matches, the view shows "Original" at position 0.
     */
    fun loadFrameGroups(groups: Map<String, List<PhotoFrame>>, frameId: Int) {
        var targetGroupName = "Original"
        var targetGroupFrame: PhotoFrame? = null
        frames = mutableListOf<PhotoFrame>()
        tabLayout?.removeAllViews()
        this@FrameListView.frameGroups = groups
        // Tabs and frames follow the order of getCategoryNames, not the map's own order.
        for (groupName in FrameManager.INSTANCE.getCategoryNames()) {
            // A group missing from the map is skipped; the remaining groups still get their tabs
            // and frames.
            val group = groups[groupName] ?: continue
            frames?.addAll(group)
            val button = TextView(context)
            button.text = groupName
            button.isClickable = true
            button.setOnClickListener(this)
            button.tag = groupName
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            button.setPadding(DimensionUtil.dipToPx(12), 0, DimensionUtil.dipToPx(12), 0)
            tabLayout?.addView(button)
            // When several groups match, the last one wins. Example: frameId 3 matches a group
            // whose first frame has groupId 3, and that group's first frame is then selected.
            if (frameId > 0 && group.isNotEmpty() && frameId == group.get(0).groupId) {
                targetGroupName = groupName
                targetGroupFrame = group.get(0)
            }
        }
        frameAdapter?.setItems(frames ?: emptyList())
        if (targetGroupName != "Original" && targetGroupFrame != null) {
            frameSyncEnabled = false
            updateTabColors(targetGroupName)
            scrollFrameTo(targetGroupName)
            onFrameSelected(targetGroupFrame!!)
        } else {
            updateTabColors("Original")
            frameRecycler?.scrollToPosition(0)
        }
    }

    /**
     * Highlights the tab at index and scrolls the tab strip so that tab starts at the left edge.
     * Example: index 2 with earlier tab widths of 80 and 100 gives scrollTo(180).
     */
    private fun setGroupScrollToPosition(index: Int) {
        if (index < 0 || tabLayout == null || tabLayout!!.childCount <= index) {
            return
        }
        updateTabColors(tabLayout!!.getChildAt(index).tag.toString())
        var x = 0
        if (index > 0) {
            for (index in 0 until index) {
                x += tabLayout!!.getChildAt(index)?.width ?: 0
            }
        }
        tabScroll?.scrollTo(x, 0)
    }

    /**
     * Also sets selectedIndex to the matching tab. With no match, every tab turns to the
     * unselected color and selectedIndex stays as it was.
     */
    fun updateTabColors(tag: String?) {
        val tabLayout = tabLayout ?: return
        val childCount = tabLayout.childCount
        for (i in 0 until childCount) {
            val view = tabLayout.getChildAt(i)
            if (view.tag.toString() == tag) {
                selectedIndex = i
                (view as TextView).setTextColor(ContextCompat.getColor(context, R.color.gn))
            } else {
                (view as TextView).setTextColor(ContextCompat.getColor(context, R.color.gy))
            }
        }
    }

    /**
     * For a frame not yet downloaded, the method returns right after starting the download;
     * onFrameClick is then called only from extract, and only if the frame is still the current
     * pick.
     */
    fun onFrameSelected(frame: PhotoFrame) {
        selectedFrameId = frame.frameId
        updateTabColors(frame.groupName)
        if (!frame.isAlreadyDownload) {
            FrameManager.INSTANCE.downloadFrame(
                context, frame, object : FrameDownloadListener() {
                    override fun onProgress(progress: Int) {
                        // downloadProgress drives the adapter's display: it holds the live
                        // percentage while loading, 0 after completion, and -1 after an error, a
                        // cancel or the start of extraction.
                        this.frame?.downloadProgress = progress
                        frameAdapter?.notifyDataSetChanged()
                    }

                    override fun onCompleted(task: BaseDownloadTask) {
                        setStartTime(System.currentTimeMillis())
                        reportMinimalEvent("photo_edit_page")
                        this.frame?.downloadProgress = 0
                        frameAdapter?.notifyDataSetChanged()
                    }

                    override fun onError(task: BaseDownloadTask) {
                        super.onError(task)
                        this.frame?.downloadProgress = -1
                        frameAdapter?.notifyDataSetChanged()
                        ToastUtils.show(context, context.getString(R.string.amn))
                    }

                    override fun onCancel() {
                        this.frame?.downloadProgress = -1
                        frameAdapter?.notifyDataSetChanged()
                        ToastUtils.show(context, context.getString(R.string.amn))
                    }

                    // Reads config.json from the unpacked files. A version above 1, or a type that
                    // FrameManager reports as disabled, shows the exit dialog, deletes both files
                    // and stops.
                    override fun extract(configFile: File, frameFile: java.io.File) {
                        val current = this.frame ?: return
                        current.downloadProgress = -1
                        if (configFile.exists()) {
                            try {
                                val charset = Charset.defaultCharset()
                                val json =
                                    JSONObject(configFile.readText(charset))
                                val type = json.optInt("type")
                                if (json.optInt("version") > 1 || !FrameManager.INSTANCE.isEnabled(type)) {
                                    showExitDialog(this@FrameListView.context)
                                    configFile.delete()
                                    if (frameFile.exists()) {
                                        frameFile.delete()
                                    }
                                    return
                                }
                                frame.type = type
                                json.optJSONArray("borderSize")?.let { jsonArray ->
                                    parseIntArray(jsonArray)?.also { current.borderSize = it }
                                }
                                json.optJSONArray("cutPosition")?.let { jsonArray ->
                                    parseIntArray(jsonArray)?.also { current.cutPosition = it }
                                }
                                json.optJSONArray("tileSize")?.let { jsonArray ->
                                    parseIntArray(jsonArray)?.also { current.tileSize = it }
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                        // The frame counts as downloaded only if the file exists and its preview
                        // decodes; otherwise the file is deleted and a toast is shown.
                        if (frameFile.exists() && current.decodePreviewBitmap()) {
                            current.isAlreadyDownload = frameFile.exists()
                            // The user may have picked another frame during the download; in that
                            // case the finished frame is stored but not applied.
                            if (current.frameId == this@FrameListView.selectedFrameId) {
                                frameAdapter?.setSelectedId(current.frameId)
                                onFrameClick?.invoke(current)
                                this@FrameListView.pendingFrameId = current.frameId
                            }
                        } else {
                            if (frameFile.exists()) {
                                frameFile.delete()
                            }
                            ToastUtils.show(this@FrameListView.context, R.string.amn)
                        }
                    }
                },
            )
            return
        }
        // Already downloaded: the frame is marked selected at once, and its config is read from
        // the directory that FrameManager derives from the zip URL.
        frameAdapter?.setSelectedId(frame.frameId)
        val json = File(
            FrameManager.INSTANCE.getFrameDir(frame.frameZipUrl.orEmpty()), "config.json"
        )
        if (json.exists()) {
            try {
                val charset = Charset.defaultCharset()
                json.let { file ->
                    JSONObject(
                        file.readText(charset)
                    )
                }.run {
                    // Unlike the download path, this path applies the type without checking
                    // version or whether the type is enabled.
                    frame.type = optInt("type")
                    optJSONArray("borderSize")?.let { jsonArray ->
                        parseIntArray(jsonArray)?.also { frame.borderSize = it }
                    }
                    optJSONArray("cutPosition")?.let { jsonArray ->
                        parseIntArray(jsonArray)?.also { frame.cutPosition = it }
                    }
                    optJSONArray("tileSize")?.let { jsonArray ->
                        parseIntArray(jsonArray)?.also { frame.tileSize = it }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        onFrameClick?.invoke(frame)
    }

    /**
     * Returns the position, in the map's iteration order, of the first group that contains
     * frameId. It returns 0 for a null or unknown id, or when no groups are loaded.
     */
    fun getIndexOfFrame(frameId: Int?): Int {
        frameGroups?.onEachIndexed { index, entry ->
            val list = entry.value
            if (list.isNotEmpty()) {
                for (frame in list) {
                    if (frame.frameId == frameId) {
                        return index
                    }
                }
            }
        }
        return 0
    }

    /**
     * Returns the first position in the joined list whose groupName equals the argument, or 0, so
     * an unknown group scrolls to the start.
     */
    fun getTabIndex(groupName: String): Int {
        frames?.onEachIndexed { index, frame ->
            if (groupName == frame.groupName) {
                return index
            }
        }
        return 0
    }

    /**
     * Drives layout through LOADING and then one of EMPTY, DATA or ERROR. Only ApiException is
     * mapped to ERROR; any other exception is not caught here.
     */
    fun loadFrames(layout: ExceptionStateView, frameId: Int) {
        if (fusionParams == null) {
            fusionParams = MainScope()
        }
        fusionParams!!.launch {
            layout.setLayoutState(LayoutState.LOADING)
            try {
                // The map is built on Dispatchers.Default; the code after it resumes on the main
                // scope, where touching views is allowed.
                val groups = withContext(Dispatchers.Default) {
                    FrameManager.INSTANCE.getFrameMap()
                }
                if (groups.isEmpty()) {
                    layout.setLayoutState(LayoutState.EMPTY)
                    return@launch
                }
                layout.setLayoutState(LayoutState.DATA)
                loadFrameGroups(
                    groups, frameId
                )
            } catch (e: ApiException) {
                layout.setLayoutState(LayoutState.ERROR)
            }
        }
    }

    /**
     * Clears the joined list, replaces the adapter's selection with a fixed id, and cancels any
     * load still running.
     */
    fun releaseFrame() {
        frameAdapter?.setSelectedId(1500000)
        frames?.clear()
        fusionParams?.also { it.cancel() }
        fusionParams = null
    }

    /**
     * Builds an array with one entry per JSON element. optInt turns entries that are not numbers
     * into 0, so [4, "a", 7] gives [4, 0, 7], and an empty array gives an empty IntArray.
     */
    fun parseIntArray(jsonArray: JSONArray?): IntArray? {
        if (jsonArray == null) {
            return null
        }
        val result = IntArray(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            result[i] = jsonArray.optInt(i)
        }
        return result
    }
}
