package app.feed.adapter2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.lazyload.fragment.BaseRecyclerAdapter.BaseViewHolder
import app.lazyload.fragment.LoadMoreAdapter
import app.feed.holder.TemplateCardHolder
import app.feed.holder.TemplateItemHolder
import app.material.core.bean.model.MaterialBean
import app.sticker.feed.FeedBean
import app.feed.core.common.material.sticker.StickerPanel
import app.sticker.resource.item.StickerItem
import app.ad.util.DisplayUtils
import com.lanvorio.mmcameracts.R

class CompletePageFeedAdapter : LoadMoreAdapter<FeedBean>() {
    var listener: ImageActionHandler? = null

    /**
     * When the base adapter reports the ordinary item type 1, the item's own type field picks the
     * view type instead; an item with no data or a null type stays 1, which builds a template
     * card.
     */
    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        return if (type == 1) {
            getData(position)?.type ?: 1
        } else type
    }

    override fun bindItemViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Positions without data, such as load-more footers the base adapter may add, are left
        // unbound.
        val item = getData(position) ?: return
        when (viewHolder) {
            is TemplateItemHolder -> viewHolder.bind(item.data as StickerItem)
            is ImageItemHolder -> viewHolder.bind(item, hasHeader)
            is TemplateCardHolder -> viewHolder.bind(item.data as MaterialBean, position)
        }
    }

    var hasHeader = false

    /**
     * The header title is written onto the item at position 0. If the list is empty, nothing is
     * set, yet hasHeader still becomes true.
     */
    fun setHeaderText(text: String) {
        hasHeader = true
        getData(0)?.data = text
        notifyItemChanged(0)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val panel = StickerPanel(parent.context)
                panel.setFromSource("template_feeds_page")
                panel.setContainer("home_page")
                panel.setPositionClickListener { }
                TemplateCardHolder(panel)
            }
            1793 -> {
                val view = getLayoutInflater(parent.context).inflate(R.layout.v1, parent, false)
                // The width is fixed to the full screen width rather than the parent width, and
                // the child b50 gets the same width below, so content can extend past the parent's
                // padding.
                val width = DisplayUtils.getScreenWidth(parent.context).toInt()
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.isFullSpan = true
                view.layoutParams = layoutParams
                val parentLayout = view as? ViewGroup
                if (parentLayout != null) {
                    // Clipping is turned off so that the wider child stays visible instead of
                    // being cut at the padding.
                    parentLayout.clipToPadding = false
                    parentLayout.clipChildren = false
                }
                view.findViewById<View>(R.id.b50).layoutParams.width =
                    DisplayUtils.getScreenWidth(parent.context).toInt()
                StaggeredFullSpanHolder(view)
            }
            1795 -> {
                val view = getLayoutInflater(parent.context).inflate(R.layout.v0, parent, false)
                StaggeredFullSpanHolder(view)
            }
            1794 -> {
                val view = getLayoutInflater(parent.context).inflate(R.layout.uz, parent, false)
                SpacerHolder(view)
            }
            1792 -> {
                val view = getLayoutInflater(parent.context).inflate(R.layout.a42, parent, false)
                // Match-parent width plus full span makes this row cover every column of the
                // staggered grid.
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.isFullSpan = true
                view.layoutParams = layoutParams
                ImageItemHolder(view, {
                    listener?.onAgain()
                }, { listener?.onShare(it) }, {
                    listener?.onZoom(it)
                }, {
                    listener?.showShareDialog(it)
                })
            }
            else -> {
                val view = getLayoutInflater(parent.context).inflate(R.layout.a2m, parent, false)
                TemplateItemHolder(
                    view,
                    {
                        listener?.onTemplateSelected(it)
                    }
                ) { position ->
                    listener?.onPageChanged(position)
                }
            }
        }
    }
}
