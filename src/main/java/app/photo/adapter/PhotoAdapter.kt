/*
 * A paged photo picker adapter whose groups are albums taken from photos, where each pair's first
 * value is the query passed to AlbumMediaQuery and its second value is the tab title. setItems
 * must come first, since getData and createTabView dereference photos with the !! operator.
 * Children are loaded lazily per group in getData and cached in itemsByPosition. Until a group is
 * loaded, its child count is 0; a failed or empty load is reported through setStatus instead. One
 * item across all groups is selected at a time, tracked by selectedItem and selectedPosition, and
 * onChildClick updates both before calling the listener.
 */
package app.photo.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bolts.Continuation
import bolts.Task

import com.bumptech.glide.Glide
import com.lanvorio.mmcameracts.R

import java.util.concurrent.Callable

import app.share.EditDisplayView

import app.collage.ui.fragment.pager.TextPair
import app.collage.ui.fragment.pager.AlbumMediaQuery
import app.collage.ui.fragment.pager.ImageItem

import app.camera.core.EditorApps
import app.camera.core.ImageLoader

class PhotoAdapter : EditDisplayView.EditDisplayDataAdapter() {
    @JvmField var photos: List<TextPair>? = null
    @JvmField var listener: ItemSelectListener? = null
    @JvmField var selectedItem: ImageItem? = null
    /**
     * Keyed by the group index as a decimal string; for example, group 2 is stored under "2".
     */
    @JvmField val itemsByPosition = HashMap<String, List<ImageItem>>()
    /**
     * -1 means nothing has been selected yet.
     */
    @JvmField var selectedPosition = -1

    fun setItemSelectListener(editDisplayListener: ItemSelectListener) {
        listener = editDisplayListener
    }

    /**
     * A null list and an empty list both count as zero groups.
     */
    override fun getGroupCount(): Int {
        return if ((photos == null) || photos!!.isEmpty()) {
            0
        } else photos!!.size
    }

    override fun createTabView(parent: ViewGroup, groupPosition: Int): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_resource_title_layout, parent, false)
        val title = view.findViewById<TextView>(R.id.tv_resource_title)
        title.text = if (getGroupCount() == 0) "" else photos!![groupPosition].second
        return view
    }

    override fun bindViewHolder(groupPosition: Int, childPosition: Int, holder: RecyclerView.ViewHolder) {
        if (holder is PhotoViewHolder) {
            // A group that is not loaded yet gives a null item, and the holder is then left
            // unbound.
            val item: ImageItem? = itemsByPosition[groupPosition.toString()]?.get(childPosition)
            item?.let { imageItem ->
                Glide.with(holder.itemView.context)
                        .load(ImageLoader.addWebpFormat(imageItem.path))
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.imageView)
                // Holders are reused, so the overlay is set from the item's own flag on every
                // bind.
                holder.setSelected(imageItem.isSelected)
            }
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        return itemsByPosition[groupPosition.toString()]?.size ?: 0
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_resource_item_layout, parent, false)
        return PhotoViewHolder(view)
    }

    fun setItems(photos: List<TextPair>?) {
        this.photos = photos
    }

    /**
     * Clicking the item that is already selected does nothing, so no notifications fire and the
     * listener is not called.
     */
    override fun onChildClick(groupPosition: Int, childPosition: Int) {
        val item = itemsByPosition[groupPosition.toString()]?.get(childPosition)
        item?.let { imageItem ->
            if (imageItem.isSelected) {
                return
            }
            if (selectedItem == imageItem) {
                return
            }
            // The new item is flagged before the old one is cleared, so both flags are correct
            // before any group is refreshed.
            imageItem.isSelected = true
            if (selectedItem != null) {
                selectedItem!!.isSelected = false
            }
            // A click in the same group refreshes it once; otherwise both groups are refreshed,
            // for example the previous group 0 and the new group 3.
            if (groupPosition == selectedPosition) {
                notifyItemInserted(groupPosition)
            } else {
                notifyItemInserted(selectedPosition)
                notifyItemInserted(groupPosition)
            }
            selectedItem = imageItem
            selectedPosition = groupPosition
            if (listener != null) {
                // The listener receives the child index within the group, not the group index.
                listener!!.onItemSelected(selectedItem, childPosition)
            }
        }

    }

    /**
     * The album query runs on a background thread through Bolts, and the continuation runs on the
     * UI thread. As a result, itemsByPosition and setStatus are only touched on the main thread.
     */
    override fun getData(position: Int) {
        // DEBUG is a constant false, so this log line does not run.
        if (DEBUG) Log.d("PhotoAdapter", "getData child $position +" + photos!![position].second)
        Task.callInBackground(Callable<List<ImageItem>> {
            val context = EditorApps.getContext()
            AlbumMediaQuery.getImages(context, photos!![position].first)
        }).continueWith(Continuation<List<ImageItem>, Unit> { task: Task<List<ImageItem>> ->
            if (task.isFaulted) {
                setStatus(position, EditDisplayView.DisplayStatus.ERROR)
            } else {
                val result = task.result
                if (result.isEmpty()) {
                    setStatus(position, EditDisplayView.DisplayStatus.EMPTY)
                } else {
                    itemsByPosition[position.toString()] = result
                    notifyItemInserted(position)
                }
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.img_item_icon)
        @JvmField val shadowView: View = itemView.findViewById(R.id.view_shadow)
        @JvmField val selectFlagView: View = itemView.findViewById(R.id.view_select_flag)
        /**
         * The selection flag and the shadow are always shown or hidden together.
         */
        fun setSelected(selected: Boolean) {
            if (selected) {
                selectFlagView.visibility = View.VISIBLE
                shadowView.visibility = View.VISIBLE
            } else {
                selectFlagView.visibility = View.GONE
                shadowView.visibility = View.GONE
            }
        }
    }

    interface ItemSelectListener {
        fun onItemSelected(item: ImageItem?, position: Int)
    }

    companion object {
        @JvmField
        val DEBUG = false
    }
}
