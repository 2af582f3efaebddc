/*
 * A card-style ad view that inflates one fixed layout, caches its child views in fields, and fills
 * them from the inherited comboDataHolder when bindAd is called. bindAd does nothing unless the
 * holder and its nativeAd are present. It shows either the banner container or the native ad
 * container, then fills the text views. It then builds a DisplayRequest whose ids match the cached
 * views and passes it to showAd with the clickable views. The close button destroys the ad, clears
 * the parent and then notifies closeListener, in that order.
 */
package ad.view.banner

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ext.core.lib.ad.widget.BaseAdView

import org.lorvaria.mediation.openapi.NativeAdContainer
import org.lorvaria.mediation.openapi.NativeMediaView

import adapter.loader.DisplayRequest
import com.lanvorio.mmcameracts.R
import app.ads.view.AdConfig
import app.ads.view.AdViewPicker

/**
 * 特定样式的View--卡片
 **/
class AdCardView : BaseAdView {

    @JvmField var titleView: TextView? = null
    @JvmField var contentView: TextView? = null
    @JvmField var footerButton: TextView? = null
    @JvmField var mediaView: NativeMediaView? = null
    @JvmField var adRootContainer: NativeAdContainer? = null
    @JvmField var bannerContainer: FrameLayout? = null
    @JvmField var placeholderView: View? = null
    @JvmField var containerView: View? = null
    @JvmField var frameContainer: View? = null
    @JvmField var closeView: ImageView? = null

    /**
     * Passes null attributes and style 0, so inflation and view lookup happen only in the
     * three-argument constructor.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this as the root attaches the layout as children, so the findViewById
        // calls below search inside this card.
        View.inflate(context, R.layout.ad_view_card_type_a, this)
        this.titleView = findViewById(R.id.card_title)
        this.contentView = findViewById(R.id.card_content)
        this.footerButton = findViewById(R.id.card_footer_btn)
        // The id here is the same rl_ad_icon id given to mediaViewId in bindAd, so the cached
        // field and the display request point at the same view.
        this.mediaView = findViewById(R.id.rl_ad_icon)
        this.adRootContainer = findViewById(R.id.pop_ad_root)
        this.bannerContainer = findViewById(R.id.banner_ad_container)
        this.placeholderView = findViewById(R.id.ll_placeholder_default)
        this.containerView = findViewById(R.id.ll_container)
        this.frameContainer = findViewById(R.id.frame_container)
        this.closeView = findViewById(R.id.iv_delete)
        closeView?.setOnClickListener { view -> onCloseClick(view) }
    }

    /**
     * The ad is destroyed before the view is detached, and closeListener runs last, after the card
     * is already off screen.
     */
    private fun onCloseClick(view: View) {
        if (comboDataHolder != null) {
            comboDataHolder!!.destroyAd()
        }

        // removeAllViews empties the whole parent, so any sibling views in that parent are removed
        // along with this card.
        if (parent != null) {
            (parent as ViewGroup).removeAllViews()
        }

        if (closeListener != null) {
            closeListener!!.onClose()
        }
    }

    /**
     * 绑定数据到view上
     *
     * @param clickMode 点击区域
     */
    override fun bindAd(clickMode: Int) {
        // With no holder or no nativeAd the method returns early and leaves every visibility as it
        // was.
        comboDataHolder?.let { comboDataHolder ->
            if (comboDataHolder.nativeAd == null) {
                return
            }
            // The close button is shown only when the isNativeAdEnabled flag from AdConfig is
            // true.
            closeView?.visibility = if (AdConfig.Companion().get(context).isNativeAdEnabled) View.VISIBLE else View.GONE

            visibility = View.VISIBLE

            // The two containers are kept mutually exclusive; for example, isBannerAd false gives
            // bannerContainer GONE and adRootContainer VISIBLE.
            val bannerVisibility = if (comboDataHolder.isBannerAd) View.VISIBLE else View.GONE
            val popVisibility = if (comboDataHolder.isBannerAd) View.GONE else View.VISIBLE

            bannerContainer?.visibility = bannerVisibility
            adRootContainer?.visibility = popVisibility
            // 广告
            frameContainer?.background = ContextCompat.getDrawable(context, R.drawable.rectangle_8dp_fff2ed_ff6a2e)
            // The placeholder is swapped for the real content only once an ad is known to exist.
            containerView?.visibility = View.VISIBLE
            placeholderView?.visibility = View.GONE

            val title = comboDataHolder.adTitle
            titleView?.setText(title)

            val description = comboDataHolder.adText
            // A null or empty description hides the content line rather than leaving an empty gap.
            if (!TextUtils.isEmpty(description)) {
                contentView?.setText(description)
                contentView?.visibility = View.VISIBLE
            } else {
                contentView?.visibility = View.GONE
            }


            val callToActionText: String? = comboDataHolder.callToActionText
            // Falls back to the ad_more string resource when the ad supplies no call-to-action
            // text.
            if (!TextUtils.isEmpty(callToActionText)) {
                footerButton?.setText(callToActionText)
            } else {
                footerButton?.setText(R.string.ad_more)
            }
            // The request is rooted at adRootContainer, and each id matches a view cached in the
            // constructor; ad_choice_container is the only id with no cached field.
            val builder = DisplayRequest.Builder(adRootContainer)
            builder.titleId(R.id.card_title)
            builder.textId(R.id.card_content)
            builder.mediaViewId(R.id.rl_ad_icon)
            builder.callToActionId(R.id.card_footer_btn)
            builder.adChoiceViewGroupId(R.id.ad_choice_container)
            val displayRequest = builder.build()
            // The clickMode argument is stored on the shared picker just before the clickable
            // views are requested from it.
            AdViewPicker.getInstance().setClickMode(clickMode)
            val clickableViews: List<View?> = AdViewPicker.getInstance().getClickableViews(mediaView, null, titleView, contentView, footerButton)
            comboDataHolder.showAd(displayRequest, clickableViews)
        }
    }
}
