/*
 * Binds a sticker template to a feed grid cell built around a PreviewImageView. The constructor
 * attaches a click handler to the preview and computes one cell width per holder. bind() returns
 * early while previewView.isBound() is true. Otherwise it sizes the cell to the template's aspect
 * ratio, picks badge, tag and flag icons from iconStatus, version and global config flags, then
 * hands the preview both URLs at the computed size. Clicks report the tag that bind() stored, the
 * item id, together with the adapter position.
 */
package app.feed.holder

import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvorio.mmcameracts.R

import app.share.PreviewImageView

import app.lazyload.fragment.BaseRecyclerAdapter
import app.model3.JuheConfig
import app.sticker.resource.item.StickerItem
import app.ad.util.DisplayUtils
import app.guide.DownloadConfig
import app.config4.FeatureConfig

class BifacialItemViewHolder(
    v: View,
    onTagClick: ((String) -> Unit)?,
    val onPositionClick: ((position: Int) -> Unit)?
) : BaseRecyclerAdapter.BaseViewHolder(v) {
    val logTag: String = "BifacialItemViewHolder"
    val ratioView: View = itemView.findViewById(R.id.ali)
    val previewView: PreviewImageView = itemView.findViewById(R.id.a2k)
    val typeBadge: ImageView = itemView.findViewById(R.id.a2n)
    val tagImage: ImageView = itemView.findViewById(R.id.a0s)
    val flagImage: ImageView = itemView.findViewById(R.id.a03)
    var imageWidth: Float
    var debug: Boolean = false

    init {
        // A click first clears the checked state that markChecked() sets, then reports the stored
        // item id and the position.
        previewView.setOnClickListener { itView ->
            if (itView is PreviewImageView) {
                itView.setChecked(false)
            }
            onTagClick?.invoke(itView.tag.toString())
            onPositionClick?.invoke(this.adapterPosition)
        }
        // The cell is half the screen width minus 22dp. For example, a 1080-pixel screen where
        // dpToPx returns 66 gives 474f.
        imageWidth = (DisplayUtils.getScreenWidth(itemView.context) / 2 - DisplayUtils.dpToPx(
            itemView.context,
            22f
        )).toFloat()
    }

    fun isBound(): Boolean {
        return previewView.isBound()
    }

    fun bind(template: StickerItem) {
        if (debug) {
            Log.d(this.logTag, "bindView = " + isBound())
        }
        // Once the preview reports it is bound, nothing is refreshed: not the ratio, the badges or
        // the image.
        if (isBound()) return
        // Keep the preview at the template's width:height ratio
        val ratio = "h," + template.width * 1.0f / template.height + ":1"
        (ratioView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio

        // Only values 0, 1 and 2 are handled. Any other iconStatus leaves the badge exactly as an
        // earlier binding set it.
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
        // Both icons are hidden first, so a reused cell drops its previous icons, and a template
        // with version 0 or below shows neither.
        tagImage.setVisibility(View.GONE)
        flagImage.setVisibility(View.GONE)
        // The branches are checked in order: VIP, then the isJuheEnabled flag, then login wall or
        // collect mode, then the default icon.
        if (template.version > 0) {
            if (JuheConfig.isVip()) {
                tagImage.setVisibility(View.VISIBLE)
                tagImage.setImageResource(R.drawable.all)
                flagImage.setVisibility(View.GONE)
            } else if (JuheConfig.isJuheEnabled()) {
                tagImage.setVisibility(View.VISIBLE)
                tagImage.setImageResource(R.drawable.all)
                flagImage.setVisibility(View.GONE)
            } else if (FeatureConfig.isLoginWallEnabled() || FeatureConfig.isCollectEnabled()) {
                // Under login wall or collect mode, the flag icon appears only for items that
                // DownloadConfig does not report as downloaded.
                if (DownloadConfig.isDownloaded(template.itemId)) {
                    flagImage.setVisibility(View.GONE)
                } else {
                    flagImage.setVisibility(View.VISIBLE)
                    flagImage.setImageResource(R.drawable.alk)
                }
            } else {
                tagImage.setVisibility(View.VISIBLE)
                tagImage.setImageResource(R.drawable.alf)
                flagImage.setVisibility(View.GONE)
            }
        }
        // Multiplying before dividing keeps the cell at the same ratio as the string set above. A
        // 300x400 template gives "h,0.75:1" and, with imageWidth 474, a height of 632.
        val imageHeight =
            (imageWidth * template.height / template.width).toInt()
        val image = previewView
        image.setVisibility(View.VISIBLE)
        // Both the original picture's url and the cover url go to the preview view, sized to the computed cell.
        image.setPreview(template.extraInfo, template.thumbnailUrl, imageWidth.toInt(), imageHeight)
        // The click listener reads this tag back as the id it reports.
        image.setTag(template.itemId)
    }

    fun markChecked() {
        previewView.setChecked(true)
    }

    /**
     * Called when the adapter discards the cell; it releases the preview through its own
     * release().
     */
    fun recycle() {
        previewView.release()
    }
}
