package app.main.core.module.share.adapter

import android.view.ViewGroup

import com.lanvorio.mmcameracts.R

import app.lazyload.fragment.LoadMoreAdapter
import app.lazyload.fragment.BaseRecyclerAdapter.BaseViewHolder
import app.feed.holder.SmallAdHolder as OverlayManager
import app.feed.holder.TemplateCardHolder as AdapterMap
import app.feed.core.common.material.sticker.StickerPanel
import app.sticker.feed.FeedBean
import app.complete.presenter.SharePresenter
import share.watermark.holder.WatermarkShareHolder
import app.ads.listener.CountListener
import app.ad.bean.NativeAdBean
import app.material.core.bean.model.MaterialBean

/**
 * Adapter for the share feed: ordinary items, native ads (type 768) and watermark holders (1792,
 * 4096), each bound according to its holder class.
 */
class ShareFeedAdapter(
    val presenter: SharePresenter,
    val onDeleteClick: (id: Int) -> Unit
) : LoadMoreAdapter<FeedBean>(), CountListener {

    var isHeadNotified = false

    override fun getItemViewType(position: Int): Int {
        val baseViewType = super.getItemViewType(position)
        return when (baseViewType) {
            // A base type of 1 is refined to the item's own type, so ad and watermark items get
            // their own holders; a missing item falls back to 1.
            1 -> getData(position)?.type ?: 1
            else -> baseViewType
        }
    }

    override fun bindItemViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = getData(position) ?: return
        when (holder) {
            is WatermarkShareHolder ->
                holder.bindPreview(items.size > 1)

            is AdapterMap -> {
                // Shifted by one because position 0 is taken by the head row, so the first data
                // item gets index 0.
                holder.panel.setFromSource("saved_page")
                holder.panel.setContainer("saved_page")
                holder.bind(bean.data as MaterialBean, position - 1)
            }

            is OverlayManager -> {
                // An ad row whose content is not a NativeAdBean is left unbound instead of
                // throwing.
                val native = bean.data as? NativeAdBean ?: return
                holder.bind(native, position)
            }
        }
    }

    fun hasCachedTools(data: List<FeedBean>) {
        // Captured before appending: the footer's row, where the first new item lands; with 3
        // items and 2 appended, rows 3 and 4 are inserted ahead of the footer.
        val startPosition = itemCount - 1
        items.addAll(data)
        notifyItemRangeInserted(startPosition, data.size)

        // The head row is refreshed only on the first append.
        if (!isHeadNotified) {
            notifyItemChanged(0)
            isHeadNotified = true
        }
    }

    fun insertOrReplace(feedBean: FeedBean, position: Int    ) {
        val data = getData(position)
        // A type-768 slot is overwritten in place; any other slot, or a missing one, gets the new
        // item inserted before it.
        if (data?.type != 768) {
            items.add(position, feedBean)
            notifyItemInserted(position)
        } else {
            items[position] = feedBean
        }
        notifyItemRangeChanged(position, 1)
    }

    override fun onCountChanged(position: Int) {
        val data = items
        if (position < 0 || position >= data.size) return

        val bean = data[position]
        // items of type 768 carry a NativeAdBean
        if (bean.type == 768) {
            val adBean = bean.data as? NativeAdBean ?: return
            onDeleteClick(adBean.index)
            notifyItemRemoved(position)
            data.removeAt(position)
        }
    }

    fun insertItem(feedBean: FeedBean, mPosForRemove: Int) {
        items.add(mPosForRemove, feedBean)
        notifyItemInserted(mPosForRemove)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Payloads only toggle the removal tip on the head watermark holder; a "remove" payload
        // hides it and any other payload shows it.
        if (position == 0 && holder is WatermarkShareHolder && payloads.isNotEmpty()) {
            when (payloads[0]) {
                "remove" -> holder.hideWatermarkViews()
                else -> holder.showRemoveWatermarkTip()
            }
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val inflater = getLayoutInflater(parent.context)
        return when (viewType) {
            1 ->
                AdapterMap(StickerPanel(parent.context))

            768 -> OverlayManager(inflater.inflate(R.layout.y1, parent, false), this@ShareFeedAdapter)
            1792 -> WatermarkShareHolder(
                inflater.inflate(
                    R.layout.a01,
                    parent,
                    false
                ), presenter
            )

            4096 -> WatermarkShareHolder(
                inflater.inflate(
                    R.layout.a01,
                    parent,
                    false
                ), presenter
            )

            else -> OverlayManager(inflater.inflate(R.layout.y1, parent, false), this@ShareFeedAdapter)
        }
    }
}
