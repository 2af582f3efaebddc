/*
 * A paged RecyclerView adapter that lays out one flat list mixing topic title strings, sticker
 * items and externally supplied ResourceItem views in a grid. requestNextPage asks the
 * TabResourceRequest for the current page, and the results come back through updateTopics or
 * updateStickers. The page counter and isLoading flag gate repeated requests, while the
 * AdConfigProxy listener is told about load starts, successes and empty results. Tapping a sticker
 * either selects it, when it is in use, or starts a download tracked in downResourceMap by item
 * id; progress, error and finish callbacks update that map and refresh the stored position.
 * Listener and request calls are skipped while those objects are unset.
 */
package app.sticker.pager.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.core.DownloadTask
import app.camera.core.ImageLoader
import app.sticker.core.common.data.core.VipStatus
import app.sticker.core.common.pager.AdSettings
import app.sticker.manager.DownResourceInfo
import app.sticker.core.common.pager.ExecutorHolder
import app.sticker.core.common.pager.StringDecoder
import app.sticker.resource.item.StickerCategory
import app.sticker.resource.item.StickerItem
import app.sticker.core.common.pager.request.TabResourceRequest
import app.ui.dialog.list.ResourceItem
import com.bumptech.glide.Glide
import com.bramerel.edit.gallery.widget.DownloadProgressUI

/**
 * 专题、RecentlyUsedList Adapter
 */
class StickerTopicListener(
    val classifyId: Int, val classifyName: String,
    val isShowSelect: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed entries: String titles, StickerItem and ResourceItem; getItemViewType and
     * onBindViewHolder branch on the runtime type of each entry.
     */
    private val dataList = ArrayList<Any>()
    /**
     * Ids already placed in dataList, used to skip duplicates across pages; topic ids (as strings)
     * and sticker item ids share this one set.
     */
    private val idSet = HashSet<String>()
    /**
     * Id of the last tapped in-use sticker; bind compares it with each item id to decide whether
     * the selected overlay is drawn.
     */
    private var selectedResourceId = "-1"
    private var fragmentStateListener: AdConfigProxy? = null
    var isFitCenter = false
    var isLoading = false
    /**
     * Index of the next page to request; 0 means nothing has been counted yet, and it also tells
     * the update methods whether to clear existing data.
     */
    private var page = 0//默认是0

    var showDownloadFlag = true
    var itemWidth = 0
    var itemHeight = 0
    var useDownloadProgressUi = false
    var selectedPosition = 0

    //<id,DownResourceInfo>记录资源下载信息
    private val downResourceMap: HashMap<String, DownResourceInfo> = HashMap<String, DownResourceInfo>()

    /**
     * 专题列表数据
     */
    private val topicDataList = ArrayList<StickerCategory>()
    /**
     * When true, the next bind of position 1 performs one click on that item and then resets the
     * flag.
     */
    var autoClickPending = false
    private var tabResourceRequest: TabResourceRequest? = null

    /**
     * On page 0 the list and id set are cleared first, so the first response replaces any old
     * content. When hasTopic is true the counter stays at 0, so the next call clears again;
     * otherwise onLoadStart fires and the counter advances. topicDataList is appended only on the
     * page-0 branch.
     */
    fun updateTopics(topicData: List<StickerCategory>, hasTopic: Boolean, isFirstPage: Boolean) {
        if (page == 0) {
            dataList.clear()
            idSet.clear()
            if (!hasTopic) {
                fragmentStateListener?.onLoadStart()
                page++
                isLoading = false
            }
            topicDataList.addAll(topicData)
        } else {
            page += 1
            isLoading = false
        }
        // With isFirstPage, each topic adds its name as a title row before its items, and a topic
        // whose id was already seen is skipped along with its items. Example: topics (id 1, "Hot",
        // [s1, s2]) then (id 1, "New", [s3]) give ["Hot", s1, s2]. Without isFirstPage, items are
        // appended with no title and no id check.
        for (topic in topicData) {
            if (isFirstPage) {
                if (idSet.contains(topic.topicId.toString())) continue
                idSet.add(topic.topicId.toString())
                if (topic.name.isNotEmpty()){
                    dataList.add(topic.name)
                }

            }
            // Throws if a topic's items list is null.
            dataList.addAll(topic.items!!)
        }
        notifyDataSetChanged()
    }

    /**
     * Same page and loading rules as updateTopics, but here every call drops stickers whose itemId
     * is already in idSet, whether or not it is the first page.
     */
    fun updateStickers(wordData: List<StickerItem>, isRecentlyUsedList: Boolean) {
        if (page == 0) {
            dataList.clear()
            idSet.clear()
            if (!isRecentlyUsedList) {
                fragmentStateListener?.onLoadStart()
                page++
                isLoading = false
            }
        } else {
            page += 1
            isLoading = false
        }
        for (item in wordData) {
            if (idSet.contains(item.itemId)) continue
            idSet.add(item.itemId)
            dataList.add(item)
        }
        notifyDataSetChanged()
    }

    /**
     * isLoading blocks overlapping requests until an update method or one of the on*Done methods
     * clears it; onFirstLoadStart fires only for the very first page.
     */
    fun requestNextPage() {
        if (isLoading) return
        if (page == 0) fragmentStateListener?.onFirstLoadStart()
        isLoading = true
        tabResourceRequest?.requestData(classifyId, page)
    }

    fun setFragmentStateListener(fragmentStateListener: AdConfigProxy) {
        this.fragmentStateListener = fragmentStateListener
    }

    fun setTabResourceRequest(tabResourceRequest: TabResourceRequest) {
        this.tabResourceRequest = tabResourceRequest
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions report TXT, matching getItem's empty-string fallback.
        if (isPositionInvalid(position)) return ItemType.TXT.ordinal
        val data = getItem(position)
        // A ResourceItem supplies its own type value, which createViewHolder compares with the
        // ItemType ordinals; any value other than the MISSION or TXT ordinal gets an icon holder.
        return if (data is ResourceItem) {
            data.type
        } else if (data is String) {
            ItemType.TXT.ordinal
        } else {
            ItemType.ICON.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewType, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdConfig) {
            val data = getItem(position)
            if (data is StickerItem) {
                // The position captured here is the one at bind time. An in-use item becomes the
                // selected id and the whole list refreshes so the overlay moves; any other item
                // starts a download.
                holder.itemView.setOnClickListener {
                    tabResourceRequest?.onItemSelected(data.itemId, classifyName)
                    selectedPosition = position
                    // 如果资源已下载，记录点击
                    if (data.isInUse){
                        selectedResourceId = data.itemId
                        notifyDataSetChanged()
                        tabResourceRequest?.onItemClicked(classifyId, classifyName, data)
                    }else{
                        startDownload(position,data)
                    }

                }
                // Progress defaults to 0 when no download entry exists.
                val isDownloading = downResourceMap.containsKey(data.itemId)
                val progress = if (isDownloading) downResourceMap[data.itemId]!!.progress else 0
                holder.bind(
                    data, isDownloading, progress, selectedResourceId, isShowSelect, isFitCenter, showDownloadFlag,
                    useDownloadProgressUi
                )
                if (autoClickPending && position == 1) {
                    // Posting defers the click until after the current layout pass; clearing the
                    // flag keeps the click from repeating on later binds.
                    holder.itemView.post { holder.itemView.performClick() }
                    this.autoClickPending = false
                }
            }
        } else if (holder is TopicTitleHolder) {
            val title = getItem(position)
            if (title is String) {
                holder.bind(title)
            }
        } else if (holder is AdapterMap) {
            val data = getItem(position)
            if (data is ResourceItem) {
                // The ResourceItem's view is cast to View and moved into this row's container.
                holder.attachView(data.view as View)
            }
        }
    }

    fun createViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        // MISSION rows get an empty FrameLayout to host an external view, TXT rows get the title
        // layout, and everything else gets the icon layout.
        return if (viewType == ItemType.MISSION.ordinal) {
            val container = FrameLayout(parent.context)
            AdapterMap(container)
        } else if (viewType == ItemType.TXT.ordinal) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                ExecutorHolder.view_resource_item_topic_layout, parent, false
            )
            TopicTitleHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(
                ExecutorHolder.view_resource_item_icon_layout, parent, false
            )
            // A fixed cell size is applied only when both dimensions are positive; otherwise the
            // inflated layout params are kept.
            if (itemWidth > 0 && itemHeight > 0) {
                itemView?.layoutParams?.width = itemWidth
                itemView?.layoutParams?.height = itemHeight
            }
            AdConfig(itemView)
        }
    }

    fun onRefreshDone() {
        isLoading = false
        if (itemCount > 0) {
            fragmentStateListener?.onRefreshSuccess()
        } else {
            fragmentStateListener?.onRefreshEmpty()
        }
    }

    fun onLoadMoreDone() {
        isLoading = false
        if (itemCount > 0) {
            fragmentStateListener?.onLoadMoreSuccess()
        } else {
            fragmentStateListener?.onLoadMoreEmpty()
        }
    }

    /**
     * A non-empty list on page 0 reports onLoadSuccess and on later pages onLoadMoreSuccess; an
     * empty list reports onFirstEmpty whatever the page.
     */
    fun onLoadDone() {
        isLoading = false
        if (itemCount > 0) {
            if (page == 0) {
                fragmentStateListener?.onLoadSuccess()
            } else {
                fragmentStateListener?.onLoadMoreSuccess()
            }
        } else {
            fragmentStateListener?.onFirstEmpty()
        }
    }

    fun isPositionInvalid(position: Int): Boolean {
        return position < 0 || position >= dataList.size
    }

    fun setItemSize(width: Int, height: Int) {
        this.itemWidth = width
        this.itemHeight = height
    }

    /**
     * Returns an empty string instead of throwing, so callers can pass stale positions.
     */
    fun getItem(position: Int): Any {
        return if (isPositionInvalid(position)) {
            ""
        } else {
            dataList[position]
        }
    }


    /**
     * Title and MISSION rows span the full row width; icons take a single cell, so spanCount icons
     * fit between headers.
     */
    fun bindSpanSizeLookup(gridLayoutManager: GridLayoutManager) {
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)

                // 1. 如果类型是 TXT (标题)，返回 spanCount，占满一行
                if (type == ItemType.TXT.ordinal) {
                    return gridLayoutManager.spanCount
                }
                // 2. 如果类型是 MISSION，返回 spanCount，占满一行
                else if (type == ItemType.MISSION.ordinal) {
                    return gridLayoutManager.spanCount
                }
                // 3. 其他类型 (ICON)，返回 1
                else {
                    return 1
                }
            }
        }
    }

    /**
     * 资源图标条目
     */
    class AdConfig(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemIcon: ImageView = itemView.findViewById(StringDecoder.img_item_icon)
        val downloadFlag: ImageView = itemView.findViewById(StringDecoder.img_download_flag)
        val progressBar: SeekBar = itemView.findViewById(StringDecoder.support_skbar_progress)
        val selectFlag: ImageView = itemView.findViewById(StringDecoder.img_select)
        val obscurationView: View = itemView.findViewById(StringDecoder.obscuration_view)
        val needBuyTip: ImageView = itemView.findViewById(StringDecoder.iv_need_buy_tip)
        val progressUi: DownloadProgressUI? = itemView.findViewById(StringDecoder.pb_download_progress)

        // 1. 还没下载
        fun showDownloadFlag(isShow: Boolean) {
            downloadFlag.visibility = if (isShow) View.VISIBLE else View.GONE
            progressBar.visibility = View.GONE
            selectFlag.visibility = View.GONE
            obscurationView.visibility = View.GONE
            progressUi?.visibility = View.GONE
        }

        // 2. 正在下载
        fun showProgress(progress: Int, useDownloadProgressUi: Boolean) {
            downloadFlag.visibility = View.GONE
            if (useDownloadProgressUi) {
                if (progressUi != null) {
                    progressUi.visibility = View.VISIBLE
                    progressUi.setProgress(progress)
                }
            } else {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = progress
            }
            selectFlag.visibility = View.GONE
            obscurationView.visibility = View.VISIBLE
        }

        // 3. 下载完毕
        fun hideOverlay() {
            downloadFlag.visibility = View.GONE
            progressBar.visibility = View.GONE

            selectFlag.visibility = View.GONE
            obscurationView.visibility = View.GONE
            progressUi?.visibility = View.GONE
        }

        // 4. 使用中 (选中状态)
        fun showOverlay() {
            downloadFlag.visibility = View.GONE
            progressBar.visibility = View.GONE
            progressUi?.visibility = View.GONE
            selectFlag.visibility = View.VISIBLE
            obscurationView.visibility = View.VISIBLE
        }

        fun bind(
            stickerInfo: StickerItem, isDownloading: Boolean, progress: Int, userResourceId: String,
            isShowSelect: Boolean, isFitCenter: Boolean, isShowDownFlag: Boolean, useDownloadProgressUi: Boolean
        ) {
            // isInUse takes precedence. An in-use item shows the selected overlay only when
            // selection display is on and its id matches; otherwise the overlay is hidden. A
            // not-in-use item shows progress if a download entry exists, or else the download
            // flag, which is visible only when isShowDownFlag is true.
            if (stickerInfo.isInUse) {
                if (isShowSelect && userResourceId == stickerInfo.itemId) {
                    showOverlay()
                } else {
                    hideOverlay()
                }
            } else {
                if (isDownloading) {
                    showProgress(progress, useDownloadProgressUi)
                } else {
                    showDownloadFlag(isShowDownFlag)
                }
            }
            // fitCenter mode adds a background behind the image, since a fit-centred image may not
            // cover the whole cell.
            if (isFitCenter) {
                itemIcon.setBackgroundResource(AdSettings.common_dark_repeat)
                Glide.with(itemIcon.context).load(ImageLoader.addWebpFormat(stickerInfo.thumbnail))
                    .fitCenter().into(itemIcon)
            } else {
                Glide.with(itemIcon.context).load(ImageLoader.addWebpFormat(stickerInfo.thumbnail))
                    .centerCrop().into(itemIcon)
            }

            // vip和try标识显示
            if (stickerInfo.version > 0) {
                needBuyTip.visibility = View.VISIBLE
                needBuyTip.setImageResource(
                    if (VipStatus.isVip()) AdSettings.icon_vip else AdSettings.icon_try
                )
            } else {
                needBuyTip.visibility = View.GONE
            }
        }
    }

    /**
     * MISSION 类型条目，承载外部视图
     */
    class AdapterMap(val itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {

        fun attachView(viewStub: View) {
            // An Android view can have only one parent, so it is detached from any previous
            // container before being added here.
            if (viewStub.parent is ViewGroup) {
                (viewStub.parent as ViewGroup).removeView(viewStub)
            }
            // Clearing first leaves the recycled container holding exactly one view.
            itemView.removeAllViews()
            (itemView).addView(viewStub)
        }
    }

    class TopicTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(StringDecoder.tv_topic_title)
        fun bind(str: String) {
            title.text = str
        }
    }

    enum class ItemType {
        ICON, TXT, MISSION
    }

    fun onDownloadError(stickerId: String, errorInfo: DownloadTask) {
        // Unknown ids are ignored. Removing the entry makes the next bind show the download flag
        // again.
        if (!downResourceMap.containsKey(stickerId)) return
        val downResourceInfo = downResourceMap[stickerId]
        if (downResourceInfo != null) {
            // 下载失败，刷新页面，移除下载任务标记
            notifyItemChanged(downResourceInfo.position)
            downResourceMap.remove(stickerId)
        }
    }

    fun trackSource(fromSource: String) {
    }

    fun updateProgress(stickerId: String, progress: Int) {
        // Stores the progress on the tracked entry and refreshes only that row; ids that are not
        // being tracked are ignored.
        if (!downResourceMap.containsKey(stickerId)) return
        val downResourceInfo = downResourceMap[stickerId]
        if (downResourceInfo != null) {
            downResourceInfo.progress = progress
            notifyItemChanged(downResourceInfo.position)
        }
    }

    //下载完成,刷新页面，移除下载任务标记
    fun onDownloadFinished(stickerId: String, path: String) {
        if (!downResourceMap.containsKey(stickerId)) return
        val downResourceInfo = downResourceMap[stickerId]
        if (downResourceInfo != null) {
            // Marks the tracked StickerItem, the same object passed to startDownload from the
            // list, as downloaded and records its file path before the row is refreshed.
            downResourceInfo.stickerItem.filePath = path
            downResourceInfo.stickerItem.downloaded = true
            downResourceMap.remove(stickerId)
            //更新该条数据
            notifyItemChanged(downResourceInfo.position)
        }
    }

    fun startDownload(position: Int, stickerInfo: StickerItem) {
        // Only one task per item id is accepted; the stored position is what the progress, error
        // and finish callbacks later refresh.
        if (!downResourceMap.containsKey(stickerInfo.itemId)) { //有缓存任务 ，则暂时不接受新的任务
            downResourceMap[stickerInfo.itemId] = DownResourceInfo(position, stickerInfo, 0)
            tabResourceRequest?.onDownloadStart(classifyId, classifyName, stickerInfo)
            notifyItemChanged(position)
        }
    }

    /**
     * Equality uses only the three constructor values, ignoring loaded data and state; hashCode
     * combines the same three values so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerTopicListener) return false
        if (classifyId != other.classifyId) return false
        if (classifyName != other.classifyName) return false
        if (isShowSelect != other.isShowSelect) return false
        return true
    }

    override fun hashCode(): Int {
        var result = classifyId
        result = 31 * result + classifyName.hashCode()
        result = 31 * result + if (isShowSelect) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TabResourceRecyclerViewAdapter(classifyId=$classifyId, classifyName=$classifyName, isShowSelect=$isShowSelect)"
    }


    /**
     * Callbacks that report loading state: start, success and empty results for first load,
     * refresh and load-more.
     */
    interface AdConfigProxy {

        fun onRefreshEmpty()

        fun onFirstEmpty()

        fun onLoadMoreEmpty()

        fun onRefreshSuccess()

        fun onLoadSuccess()

        fun onLoadMoreSuccess()

        fun onFirstLoadStart()

        fun onLoadStart()
    }

}
