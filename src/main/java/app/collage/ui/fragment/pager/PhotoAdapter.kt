/*
 * Feeds EditDisplayView with one tab per album page and a grid of photos and native ads inside
 * each tab. getData loads a page's images off the UI thread and stores them in groupPhotos under
 * the group index. Child counts, view types and binding all read that same list afterwards. Ads
 * are inserted or swapped into those lists by position, so ads and photos share one index space.
 * Photo taps toggle selection against maxCount, keep selectedCount in step, report to the
 * EditDisplayListener and refresh the group; the limit starts at 0, so setMaxCount must come
 * before any selection can succeed.
 */
package app.collage.ui.fragment.pager

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.adapter.loader.NativeAdHolder
import app.ad.bean.NativeAdBean
import app.ads.listener.CountListener
import app.camera.core.EditorApps
import app.ui.page.util.ThreadPool
import app.share.AdCardView
import app.share.EditDisplayView
import bolts.Task
import com.bumptech.glide.Glide

/**
 * 显示相册结果界面的adapter
 */
class PhotoAdapter : EditDisplayView.EditDisplayDataAdapter() {

    /**
     * Each pair's first value is the key passed to AlbumMediaQuery.getImages and its second is the
     * tab title; the list index is the group position.
     */
    private var pages: List<TextPair>? = null
    /**
     * Keyed by group position as a decimal string, e.g. group 2 under "2"; a group has no children
     * until getData stores its list.
     */
    private var groupPhotos = HashMap<String, List<Any>>()

    /**
     * Photos currently selected across all groups; onChildClick raises and lowers it,
     * deselectPhoto lowers it, and nothing keeps it from going below zero.
     */
    private var selectedCount = 0
    /**
     * Limit checked before each new selection; with the default 0 every select attempt ends in
     * onSelectLimitReached.
     */
    private var maxCount = 0
    /**
     * Receives the group, the child and the ad's stored index when an ad card's delete control
     * fires; bindViewHolder wires it to each ad holder.
     */
    private var selectionCallback: ((gp: Int, cp: Int, del: Int) -> Unit?)? = null
    private var editListener: EditDisplayListener? = null

    /**
     * Called from onChildClick; the Int argument it receives is the child position within the
     * group.
     */
    interface EditDisplayListener {
        fun onPhotoUnselected(photo: ImageItem, group: Int)
        fun onPhotoSelected(photo: ImageItem, group: Int)
        fun onSelectLimitReached()
    }

    /**
     * Grid cell for one ImageItem; setSelected shows or hides the check flag and the shadow
     * together.
     */
    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView =
                itemView.findViewById(R.id.img_item_icon)
        private val selectFlag: View =
                itemView.findViewById(R.id.view_select_flag)

        private val shadow: View =
                itemView.findViewById(R.id.view_shadow)

        fun setSelected(isSelected: Boolean) {
            if (isSelected) {
                selectFlag.visibility = View.VISIBLE
                shadow.visibility = View.VISIBLE
            } else {
                selectFlag.visibility = View.GONE
                shadow.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps the index taken from the NativeAdBean it was last bound to, so the one delete listener
     * registered in init always reports the current ad.
     */
    class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val adCard: AdCardView = itemView.findViewById(com.lanvorio.mmcameracts.R.id.fad_view)
        private var position = 0
        var deleteCallback: ((Int) -> Unit)? = null

        fun bindAd(ad: NativeAdHolder) {
            adCard.bindAd(ad, position)
        }

        fun setPosition(position: Int) {
            this.position = position
        }

        /**
         * The count given to onCountChanged is ignored; only the stored position is forwarded, and
         * nothing happens until bindViewHolder sets deleteCallback.
         */
        init {
            adCard.setOnClickDeleteListener(object : CountListener {
                override fun onCountChanged(count: Int) {
                    deleteCallback?.invoke(position)
                }
            })
        }
    }

    /**
     * Inserts the ad before the entry at position and shifts later children up. Position must be
     * below the current size, so an ad cannot be appended at the end, and groups not yet loaded
     * are skipped. The stored list must accept insertion for the add to succeed.
     */
    fun addNativeAd(parentPosition: Int, position: Int, nativeAd: NativeAdBean, notify: Boolean) {
        if (groupPhotos[parentPosition.toString()] == null || groupPhotos[parentPosition.toString()]!!.isEmpty())
            return
        if (groupPhotos[parentPosition.toString()]!!.size > position) {
            (groupPhotos[parentPosition.toString()] as MutableList<Any>).add(position, nativeAd)
            if (notify) {
                notifyGroupChanged(parentPosition, false)
            }
        }
    }

    override fun getGroupCount(): Int {
        return if (pages == null || pages!!.isEmpty()) 0 else pages!!.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return groupPhotos[groupPosition.toString()]?.size ?: 0
    }

    override fun bindViewHolder(
            groupPosition: Int,
            childPosition: Int,
            viewHolder: RecyclerView.ViewHolder
    ) {
        // The child is cast to ImageItem, so the holder type picked from getChildType must match
        // what the list holds at this position.
        if (viewHolder is PhotoViewHolder) {
            val photo = groupPhotos[groupPosition.toString()]?.get(childPosition) as ImageItem
            Glide.with(viewHolder.itemView.context)
                    .load(photo.path)
                    .placeholder(R.drawable.a_logo_app_placeholder_icon)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.imageView)
            viewHolder.setSelected(photo.isSelected)
        }

        if (viewHolder is NativeAdViewHolder) {
            // The ad is bound only when the entry really is a NativeAdBean, but the delete
            // callback below is attached either way.
            if (groupPhotos[groupPosition.toString()]?.get(childPosition) is NativeAdBean) {
                viewHolder.setPosition(
                        (groupPhotos[groupPosition.toString()]?.get(childPosition) as NativeAdBean).index)
                viewHolder.bindAd((groupPhotos[groupPosition.toString()]?.get(childPosition) as NativeAdBean).nativeAd)
            }
            // Captures this bind's positions; binding group 0, child 5 to an ad with index 2 makes
            // a delete report (0, 5, 2).
            viewHolder.deleteCallback = { it ->
                selectionCallback?.invoke(groupPosition, childPosition, it)
            }
        }
    }

    fun getSelectionCallback(): ((gp: Int, cp: Int, del: Int) -> Unit?)? {
        return selectionCallback
    }

    fun setPages(list: List<TextPair>?) {
        this.pages = list
    }

    fun setSelectionCallback(callback: ((gp: Int, cp: Int, del: Int) -> Unit?)?) {
        this.selectionCallback = callback
    }

    /**
     * Runs the query on ThreadPool.executor and continues on the UI thread, so groupPhotos and the
     * status change only there. A failed query sets ERROR, an empty result sets EMPTY_NO_TRY, and
     * otherwise the result replaces this group's list.
     */
    override fun getData(groupPosition: Int) {
        if (DEBUG) Log.d(TAG, "getData child " + groupPosition + " +" + pages!![groupPosition].second)
        Task.call({
            AlbumMediaQuery.getImages(EditorApps.getContext(), pages!![groupPosition].first)
        }, ThreadPool.executor).continueWith({
            if (it.isFaulted) {
                setStatus(groupPosition, EditDisplayView.DisplayStatus.ERROR)
            } else {
                val images = it.result
                if (images.isEmpty()) {
                    setStatus(groupPosition, EditDisplayView.DisplayStatus.EMPTY_NO_TRY)
                } else {
                    groupPhotos[groupPosition.toString()] = images
                    notifyGroupChanged(groupPosition, true)
                }
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    fun setEditDisplayListener(editDisplayListener: EditDisplayListener) {
        this.editListener = editDisplayListener
    }

    /**
     * Ignores out-of-range children and ad cells. Before toggling, it writes the group into
     * photo.order, which deselectPhoto later reads. With maxCount 3 and selectedCount 3, tapping
     * an unselected photo only calls onSelectLimitReached, while tapping a selected one drops the
     * count to 2.
     */
    override fun onChildClick(groupPosition: Int, childPosition: Int) {
        if (groupPhotos[groupPosition.toString()] == null || groupPhotos[groupPosition.toString()]!!.isEmpty())
            return
        if (groupPhotos[groupPosition.toString()]!!.size > childPosition && getChildType(
                        groupPosition,
                        childPosition
                ) == 0
        ) {
            val photo = groupPhotos[groupPosition.toString()]?.get(childPosition) as ImageItem
            photo.order = groupPosition
            if (photo.isSelected) {
                selectedCount--
                editListener?.onPhotoUnselected(photo, childPosition)
                photo.isSelected = false
                notifyGroupChanged(groupPosition, false)
            } else {
                if (selectedCount >= maxCount) {
                    editListener?.onSelectLimitReached()
                } else {
                    selectedCount++
                    editListener?.onPhotoSelected(photo, childPosition)
                    photo.isSelected = true
                    notifyGroupChanged(groupPosition, false)
                }
            }
        }
    }

    fun setMaxCount(count: Int) {
        this.maxCount = count
    }

    // 1 for a native ad, 0 for a photo, -1 when the child is out of range
    fun getChildType(groupPosition: Int, childPosition: Int): Int {
        // For a group holding [photo, ad], child 0 gives 0, child 1 gives 1 and child 2 gives -1.
        return if (groupPhotos[groupPosition.toString()] != null && groupPhotos[groupPosition.toString()]!!.isNotEmpty() && groupPhotos[groupPosition.toString()]!!.size > childPosition) {
            if (groupPhotos[groupPosition.toString()]!![childPosition] is NativeAdBean) 1 else 0
        } else {
            -1
        }
    }

    /**
     * Only viewType 1 builds an ad cell; 0 and every other value, including -1, build a photo
     * cell.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val nativeAdHolderView =
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_pazzle_native_ad,
                            parent,
                            false
                    )
            PhotoAdapter.NativeAdViewHolder(nativeAdHolderView)
        } else {
            val itemView =
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.view_resource_item_layout, parent, false)
            PhotoAdapter.PhotoViewHolder(itemView)
        }
    }

    /**
     * Shows the plain title and hides the mission title; with no pages the title is empty,
     * otherwise it is the page pair's second value.
     */
    override fun createTabView(parent: ViewGroup, position: Int): View {
        val tabLayout =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_tab_item_layout, parent, false)
        val tvTabTitle = tabLayout.findViewById<TextView>(R.id.tv_tab_item_title)
        tvTabTitle.visibility = View.VISIBLE
        tabLayout.findViewById<TextView>(R.id.tv_tab_mission_item_title).visibility = View.GONE
        val title = if (getGroupCount() == 0) "" else pages!![position].second
        tvTabTitle.text = title
        // The inflated root layout is returned, with the title TextView inside it.
        return tabLayout
    }

    /**
     * Removes the entry at position and inserts the ad at the same index, so the child count is
     * unchanged; unlike addNativeAd, it always refreshes the group.
     */
    fun replaceNativeAd(parentPosition: Int, position: Int, nativeAd: NativeAdBean) {
        if (groupPhotos[parentPosition.toString()] == null || groupPhotos[parentPosition.toString()]!!.isEmpty())
            return
        if (groupPhotos[parentPosition.toString()]!!.size > position) {
            (groupPhotos[parentPosition.toString()] as MutableList<Any>).removeAt(position)
            (groupPhotos[parentPosition.toString()] as MutableList<Any>).add(position, nativeAd)
            notifyGroupChanged(parentPosition, false)
        }
    }

    /**
     * Does not check photo.isSelected or call editListener, so calling it twice for one photo
     * lowers selectedCount twice.
     */
    fun deselectPhoto(photo: ImageItem) {
        selectedCount--
        photo.isSelected = false
        // Refreshes the group that onChildClick wrote into order.
        notifyGroupChanged(photo.order, false)
    }

    /**
     * Deletes one child and reports it through notifyItemRangeChanged rather than a full group
     * refresh.
     */
    fun removeChild(parentIndex: Int, childIndex: Int, group: Int) {
        if (groupPhotos[parentIndex.toString()] == null || groupPhotos[parentIndex.toString()]!!.isEmpty()) {
            return
        }
        // Indices at or past the size are ignored; group is passed through to notifyItemRangeChanged
        // unchanged.
        if (groupPhotos[parentIndex.toString()]!!.size > childIndex) {
            (groupPhotos[parentIndex.toString()] as MutableList<Any>).removeAt(childIndex)
            notifyItemRangeChanged(parentIndex, childIndex, group)
        }
    }

    /**
     * DEBUG is false, so the log line in getData never runs.
     */
    companion object {
        private const val TAG = "PhotoAdapter"
        private const val DEBUG = false
    }
}
