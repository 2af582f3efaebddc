/*
 * A RecyclerView view holder that draws one promotion card: a banner image, a description and one
 * of two tag labels. bind stores the PromotionInfo, sizes the banner container through
 * setDimensionRatio, and starts a Glide load whose shared listener changes the banner's scale type
 * on success or failure. Taps on the description, either tag or the banner container go to
 * onClick, which navigates with the last bound info, reports an analytics event and then calls the
 * optional position callback. currentInfo starts null, so a click before the first bind only
 * reaches that callback.
 */
package app.promotion

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import app.lazyload.fragment.BaseRecyclerAdapter
import app.camera.core.analytics.reportStandardEvent
import app.core.module.image.glide.RoundedCornersTransform
import com.lanvorio.mmcameracts.R
import app.config4.FeatureConfig

/**
 * onItemClick gets the adapter position after navigation and reporting; when it is null that last
 * step is skipped.
 */
class PromotionCardHolder(v: View, private val onItemClick: ((Int) -> Unit)?) :
    BaseRecyclerAdapter.BaseViewHolder(v), View.OnClickListener {

    /**
     * Each view is looked up as nullable, so a layout without one of these ids leaves that field
     * null.
     */
    private val descView: TextView?
    private val missionTag: TextView?
    private val normalTagView: TextView?
    private val materialBannerView: ImageView?
    private val materialBannerContainerView: ViewGroup?
    private var currentInfo: PromotionInfo? = null

    init {
        descView = itemView.findViewById(R.id.tv_desc)
        missionTag = itemView.findViewById(R.id.mission_tag)
        normalTagView = itemView.findViewById(R.id.normal_tag)
        materialBannerView = itemView.findViewById(R.id.material_banner_view)
        materialBannerContainerView = itemView.findViewById(R.id.material_banner_container_view)
        // These four views share this holder as their listener, so tapping any of them has the
        // same effect.
        descView?.setOnClickListener(this)
        missionTag?.setOnClickListener(this)
        normalTagView?.setOnClickListener(this)
        materialBannerContainerView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Navigation and the event both take "home_page" as the source, and the event carries the
        // info's des text.
        currentInfo?.let {
            it.navigate(itemView.context, "home_page")
            reportStandardEvent(
                event = "operation_entrance",
                tabs = "feed",
                section = "home_page",
                rcmd = it.des
            )
        }
        // adapterPosition is read at click time, so it tracks the holder's current place and can
        // be RecyclerView.NO_POSITION.
        onItemClick?.invoke(adapterPosition)
    }

    fun bind(info: PromotionInfo) {
        // The background colour depends on the FeatureConfig dark-mode flag and is set before the
        // image load draws over it.
        if (FeatureConfig.isDarkModeEnabled()) {
            materialBannerView?.setBackgroundColor(Color.parseColor("#D1BEFF"))
        } else {
            materialBannerView?.setBackgroundColor(Color.parseColor("#292537"))
        }
        currentInfo = info
        // A missing ratio falls back to 1f, which gives a square container.
        loadImage(info.bannerUrl, info.ratio ?: 1f)
        descView?.text = info.title

        // Exactly one of the two tag views is visible, and both show the same text: a banner of an
        // activity shows the mission tag.
        if ((info.bannerActivityId ?: 0) > 0) {
            missionTag?.visibility = View.VISIBLE
            normalTagView?.visibility = View.GONE
            missionTag?.text = info.des
        } else {
            missionTag?.visibility = View.GONE
            normalTagView?.visibility = View.VISIBLE
            normalTagView?.text = info.des
        }
    }

    fun loadImage(imgUrl: String?, ratio: Float) {
        // The ratio is width over height, and the "h," prefix makes ConstraintLayout derive height
        // from width. For example, 1.5 gives "h,1.5:1", 0.3 is clamped to "h,1:2", and 0 or a
        // negative value gives a square.
        if (ratio > 0) {
            if (ratio > 0.5) {
                this.setDimensionRatio("h,${ratio}:1")
            } else {
                this.setDimensionRatio("h,1:2")
            }
        } else {
            this.setDimensionRatio("h,1:1")
        }
        // CENTER_INSIDE applies while the placeholder shows; the listener switches to CENTER_CROP
        // once the image is ready.
        materialBannerView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val roundedCorner = RoundedCornersTransform(itemView.context, 4)
        // With no view or a blank URL, no request starts and the view's current image is not
        // cleared here.
        if (materialBannerView != null && !imgUrl.isNullOrBlank()) {
            // The match ignores case. optionalTransform rounds the corners only when the decoded
            // result is a WebpDrawable, and the other branch applies no rounding.
            if (imgUrl.endsWith(".gif?format=webp", true) ||
                imgUrl.endsWith(".webp", true)
            ) {
                Glide.with(itemView.context)
                    .load(imgUrl)
                    .listener(glideListener)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(roundedCorner))
                    .placeholder(R.drawable.a_logo_app_placeholder_icon)
                    .error(R.drawable.a_logo_app_placeholder_icon)
                    .into(materialBannerView)
            } else {
                Glide.with(itemView.context)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(glideListener)
                    .placeholder(R.drawable.a_logo_app_placeholder_icon)
                    .error(R.drawable.a_logo_app_placeholder_icon)
                    .into(materialBannerView!!)
            }
        }
    }

    /**
     * Both callbacks return false, so Glide still sets the error drawable or the loaded resource
     * on the target itself.
     */
    private val glideListener = object : com.bumptech.glide.request.RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            materialBannerView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            materialBannerView?.setImageDrawable(null);
            materialBannerView?.scaleType = ImageView.ScaleType.CENTER_CROP
            return false
        }
    }

    /**
     * A null or blank ratio is ignored. Assigning layoutParams back requests a new layout so the
     * ratio takes effect.
     */
    fun setDimensionRatio(dimensionRatio: String?) {
        if (!dimensionRatio.isNullOrBlank()) {
            val lp = materialBannerContainerView?.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = dimensionRatio
            materialBannerContainerView!!.layoutParams = lp
        }
    }

}
