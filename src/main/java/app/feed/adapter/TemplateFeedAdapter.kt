/*
 * Maps each feed entry to a view holder by the entry's type and binds the entry's data, cast to
 * the type that holder takes. refreshBifacialItems stores a position window and asks the list to
 * rebind at most two bifacial items inside it. When those rebinds arrive, bindItemViewHolder calls
 * recycle on any bifacial holder whose position is in the window. onStop empties the window, and
 * onViewRecycled calls recycle on bifacial holders as they are discarded.
 */
package app.feed.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ad.bean.NativeAdBean
import app.ads.listener.CountListener
import app.feed.holder.SmallAdHolder as AdViewHolder
import app.feed.holder.BannerHolder
import app.feed.holder.BifacialItemViewHolder
import app.feed.holder.PromotionStripHolder as TagListHolder
import app.feed.holder.TemplateCardHolder
import app.feed.holder.TemplateItemHolder
import app.lazyload.fragment.BaseRecyclerAdapter
import app.lazyload.fragment.LoadMoreAdapter
import app.feed.moment.ui.bean.BannerInfo
import app.material.core.bean.model.MaterialBean
import app.promotion.PromotionInfo
import app.promotion.PromotionCardHolder
import app.sticker.feed.FeedBean
import app.feed.core.common.material.sticker.StickerPanel
import app.sticker.resource.item.StickerItem as ListItem
import com.lanvorio.mmcameracts.R

class TemplateFeedAdapter(private val countListener: CountListener) : LoadMoreAdapter<FeedBean>() {
    var debug = false

    var onTagClick: ((String) -> Unit)? = null

    var onPositionClick: ((Int) -> Unit)? = null
    private val tag = "TemplateFeedAdapter"

    override fun getItemViewType(position: Int): Int {
        // The entry's own type field is the view type, so it must be one of the values
        // createItemViewHolder handles; a position with no entry falls back to the superclass
        // type.
        return getData(position)?.type ?: super.getItemViewType(position)
    }

    override fun bindItemViewHolder(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int) {
        val feedBean = getData(position) ?: return
        if (debug) Log.i(
            tag,
            "bindView " + position + " " + holder::class.java.simpleName,
        )
        // Each branch casts data without a check, so an entry whose data does not match its holder
        // throws ClassCastException here; holders outside these branches are left unbound.
        when (holder) {
            is BannerHolder -> {
                holder.bind(feedBean.data as ArrayList<BannerInfo>)
            }

            is TagListHolder -> {
                holder.setTags(feedBean.data as List<PromotionInfo>)
            }

            is PromotionCardHolder -> {
                holder.bind(feedBean.data as PromotionInfo)
            }

            is BifacialItemViewHolder -> {
                val data = feedBean.data as ListItem
                holder.bind(data)
                // With window 3..7, an item bound at 5 is recycled right after binding, while one
                // at 9 is not; the -1..-1 window set by onStop matches no real position.
                if (position in startPosition..endPosition) {
                    holder.recycle()
                }
            }

            is TemplateItemHolder -> {
                holder.bind(feedBean.data as ListItem)
            }

            is AdViewHolder -> {
                holder.bind(feedBean.data as NativeAdBean, position)
            }

            is TemplateCardHolder -> {
                holder.bind(feedBean.data as MaterialBean, position)
            }
        }
    }

    /**
     * Window recorded by refreshBifacialItems and read during binding; -1 means no window.
     */
    private var startPosition: Int = -1
    private var endPosition: Int = -1
    private var refreshedCount: Int = 0
    fun refreshBifacialItems(startPosition: Int, endPosition: Int) {
        resetState()

        refreshedCount = 0
        this.startPosition = startPosition
        this.endPosition = endPosition

        if (startPosition < 0) return
        // The fields are stored before these checks, so a reversed window such as (6, 2) is kept
        // but refreshes nothing.
        if (startPosition !in 0..endPosition) return

        // view type 5 is the bifacial item; at most two of them are refreshed
        for (i in this.startPosition..this.endPosition) {
            if (getItemViewType(i) == 5 && refreshedCount < 2) {
                // The payload is the position itself; with bifacial items at 2, 5 and 8 in window
                // 0..10, only 2 and 5 are notified.
                notifyItemChanged(i, i)
                refreshedCount++
            }
        }
    }

    /**
     * Unknown view types fall through to TemplateItemHolder. Most holders copy onPositionClick
     * when created, so setting it later does not reach holders that already exist.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter.BaseViewHolder {
        val context = parent.context
        val inflater: LayoutInflater = getLayoutInflater(context)
        if (debug) Log.i(tag, "onViewHolderCreate $viewType")
        val holder = when (viewType) {
            1536 -> PromotionCardHolder(
                inflater.inflate(R.layout.y3, parent, false),
                onPositionClick
            )

            2304 -> BannerHolder(
                inflater.inflate(R.layout.a2x, parent, false),
                onPositionClick
            )

            2048 -> TagListHolder(
                inflater.inflate(R.layout.a2n, parent, false),
                onPositionClick
            )

            768 -> AdViewHolder(
                inflater.inflate(R.layout.y1, parent, false),
                countListener
            )

            1 -> {
                // Type 1 reads onPositionClick only when a click happens, so it sees the current
                // value.
                TemplateCardHolder(StickerPanel(context).apply {
                    setFromSource("template_feeds_page")
                    setContainer("home_page")
                    // The listener passes the clicked position on to onPositionClick, if one is set.
                    this.setPositionClickListener {
                        this@TemplateFeedAdapter.onPositionClick?.invoke(it)
                    }
                })
            }

            5 -> {
                if(debug){
                    Log.d(tag, "onViewHolderCreate:create a bifacial view")
                }
                BifacialItemViewHolder(
                    inflater.inflate(R.layout.a2j, parent, false),
                    onTagClick,
                    onPositionClick
                )
            }

            else -> {
                TemplateItemHolder(
                    inflater.inflate(R.layout.a2m, parent, false),
                    onTagClick,
                    onPositionClick
                )
            }
        }
        return holder
    }

    private fun resetState() {
    }

    /** The list left the screen: no position counts as visible any more. */
    fun onStop() {
        // A start of -1 stores the window -1..-1 and returns before any refresh.
        refreshBifacialItems(-1, -1)
    }

    override fun onViewRecycled(holder: BaseRecyclerAdapter.BaseViewHolder) {
        if (holder is BifacialItemViewHolder) {
            // Bifacial holders get recycle before the base adapter's own handling runs.
            holder.recycle()
        }
        super.onViewRecycled(holder)
    }
}
