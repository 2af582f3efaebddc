/*
 * Binds a sticker template to a titled feed card that shows its thumbnail in a plain ImageView.
 * bind() has no early-return guard, so every call re-themes the card from the dark-mode flag. It
 * also reapplies the aspect ratio, badge and icon rules, then loads the thumbnail through
 * ImageLoader at the computed cell size and sets the title. Clicks report the item id stored as
 * the image tag, along with the adapter position.
 */
package app.feed.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvorio.mmcameracts.R

import app.lazyload.fragment.BaseRecyclerAdapter
import app.model3.JuheConfig
import app.camera.core.ImageLoader
import app.sticker.resource.item.StickerItem
import app.ad.util.DisplayUtils
import app.guide.DownloadConfig
import app.config4.FeatureConfig

class TemplateItemHolder(
    v: View,
    onTagClick: ((String) -> Unit)?,
    val onPositionClick: ((position: Int) -> Unit)?
) : BaseRecyclerAdapter.BaseViewHolder(v) {
    val previewImage: ImageView = itemView.findViewById(R.id.a2m)
    val typeBadge: ImageView = itemView.findViewById(R.id.a2n)
    val tagImage: ImageView = itemView.findViewById(R.id.a0s)
    val flagImage: ImageView = itemView.findViewById(R.id.a03)
    val titleText: TextView = itemView.findViewById(R.id.b35)
    val cardLayout: ConstraintLayout = itemView.findViewById(R.id.ec)
    val ratioView: View = itemView.findViewById(R.id.ali)
    /**
     * Computed once per holder: half the screen width minus 22dp, later truncated with toInt()
     * when loading.
     */
    var imageWidth = DisplayUtils.getScreenWidth(itemView.context) / 2 - DisplayUtils.dpToPx(itemView.context, 22f)
    init {
        // The click reports the item id that bind() stored as the tag, followed by the adapter
        // position.
        previewImage.setOnClickListener {
            onTagClick?.invoke(it.tag.toString())
            onPositionClick?.invoke(adapterPosition)
        }
    }

    fun bind(template: StickerItem) {
        // Both branches set the card background, image background and title color, so a reused
        // card never keeps the other theme.
        if (FeatureConfig.isDarkModeEnabled()) {
            cardLayout.setBackgroundResource(R.drawable.ck)
            previewImage.setBackgroundColor(Color.parseColor("#D1BEFF"))
            titleText.setTextColor(Color.BLACK)
        } else {
            cardLayout.setBackgroundResource(R.drawable.cj)
            previewImage.setBackgroundColor(Color.parseColor("#292537"))
            titleText.setTextColor(Color.WHITE)
        }
        // Keep the preview at the template's width:height ratio
        val ratio = "h," + template.width * 1.0f / template.height + ":1"
        (ratioView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
        // An iconStatus other than 0, 1 or 2 leaves whatever badge a previous binding showed.
        when (template.iconStatus) {
            0 -> {
                typeBadge.setVisibility(View.GONE)
            }
            1 -> {
                typeBadge.setVisibility(View.VISIBLE)
                typeBadge.setImageResource(R.drawable.ahl)
            }
            2 -> {
                typeBadge.setVisibility(View.VISIBLE)
                typeBadge.setImageResource(R.drawable.aiw)
            }
        }
        // Resetting both icons first clears leftovers on reused cards. When version is 0 or below,
        // no branch runs and both stay hidden.
        tagImage.setVisibility(View.GONE)
        flagImage.setVisibility(View.GONE)
        // Every branch here leaves tagImage GONE. Only flagImage can become visible, and only for
        // items not yet downloaded under login wall or collect mode.
        if (template.version > 0) {
            if (JuheConfig.isVip()) {
                tagImage.setVisibility(View.GONE)
                tagImage.setImageResource(R.drawable.all)
                flagImage.setVisibility(View.GONE)
            } else if (JuheConfig.isJuheEnabled()) {
                tagImage.setVisibility(View.GONE)
                tagImage.setImageResource(R.drawable.all)
                flagImage.setVisibility(View.GONE)
            } else if (FeatureConfig.isLoginWallEnabled() || FeatureConfig.isCollectEnabled()) {
                if (DownloadConfig.isDownloaded(template.itemId)) {
                    flagImage.setVisibility(View.GONE)
                } else {
                    flagImage.setVisibility(View.VISIBLE)
                    flagImage.setImageResource(R.drawable.alk)
                }
            } else {
                tagImage.setVisibility(View.GONE)
                tagImage.setImageResource(R.drawable.alf)
                flagImage.setVisibility(View.GONE)
            }
        }
        // For example, imageWidth 474 and a 300x400 template give 474 * 400 / 300 = 632.
        // Multiplying first avoids losing precision in the quotient.
        val imageHeight =
            (imageWidth * template.height / template.width).toInt()
        val image = previewImage
        image.visibility = View.VISIBLE
        // Loads only the thumbnail URL, resized to the cell's width and height. The other
        // arguments are fixed for every card.
        ImageLoader.loadResizedWithDefaults(
            image,
            imageWidth.toInt(),
            imageHeight,
            template.thumbnailUrl,
            0f,
            R.drawable.a4g,
            R.drawable.a4g,
            null,
            null,
            200,
            null
        )
        // The click listener turns this tag into the string it reports.
        image.tag = template.itemId
        // The title is rewritten on every bind, so reused cards show the current template's text.
        titleText.setText(template.title)
    }
}
