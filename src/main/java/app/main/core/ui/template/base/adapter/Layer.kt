/*
 * View holder for one template grid cell. It looks up its thumbnail, lock, title, hot-tag and
 * badge views once, and bindTemplate fills them from a Template. The badge depends on the
 * template's VIP level and on VipManager, UserState and PurchaseManager, checked in that order, so
 * the first matching check decides. Status picks the hot-tag icon, and the thumbnail then loads
 * through loadUrl with disk caching of all data.
 */
package app.main.core.ui.template.base.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.lib.core.base.store.core.BannerTemplates
import app.lazyload.fragment.BaseRecyclerAdapter
import app.main.core.core.UserState
import app.main.core.ui.data.VipManager
import app.main.core.ui.editor.data.model.base.Template
import app.main.core.ui.loadUrl
import app.util.core.core.core.billing.PurchaseManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanvorio.mmcameracts.R

class Layer(
    view: View,
    width: Int,
    height: Int,
    onFavouriteClick: (position: Int) -> Unit
) : BaseRecyclerAdapter.ViewHolder(view) {

    val ivTemplateThumb: ImageView = itemView.findViewById(R.id.a2m)
    val ivLock: ImageView = itemView.findViewById(R.id.a0s)
    val tvTitle: TextView = itemView.findViewById(R.id.b35)
    val ivHot: ImageView = itemView.findViewById(R.id.a0t)
    val ivBadge: ImageView = itemView.findViewById(R.id.a03)

    fun bindTemplate(template: Template, i: Int) {
        // Both indicators are reset on every bind because holders are recycled, so a previous
        // template's lock or badge never carries over.
        ivLock.visibility = View.GONE
        ivBadge.visibility = View.GONE
        // A VIP level of zero or below skips all badge logic, leaving both indicators hidden.
        if (template.getVipLevel() > 0) {
            if (VipManager.isVip) {
                ivLock.visibility = View.GONE
                ivLock.setImageResource(R.drawable.all)
            } else {
                if (UserState.isLocked()) {
                    ivLock.visibility = View.GONE
                    ivLock.setImageResource(R.drawable.all)
                } else {
                    // The badge shows only when the purchase state is VIP or owned and
                    // BannerTemplates does not classify the template as a banner.
                    if (PurchaseManager.isVip || PurchaseManager.isOwned()) {
                        if (BannerTemplates.isBanner(template.comboDataHolder())) {
                            ivBadge.visibility = View.GONE
                        } else {
                            ivBadge.visibility = View.VISIBLE
                            ivBadge.setImageResource(R.drawable.alk)
                        }
                    } else {
                        ivLock.visibility = View.GONE
                        ivLock.setImageResource(R.drawable.adh)
                        ivBadge.visibility = View.GONE
                    }
                }
            }
        }
        tvTitle.text = template.getTitle()
        // Status 1 and 2 get different hot icons; any other value hides the view, which also
        // clears a recycled icon.
        when (template.getStatus()) {
            1 -> {
                ivHot.visibility = View.VISIBLE
                ivHot.setImageResource(R.drawable.ahl)
            }
            2 -> {
                ivHot.visibility = View.VISIBLE
                ivHot.setImageResource(R.drawable.aiw)
            }
            else -> {
                ivHot.visibility = View.GONE
            }
        }
        val context = ivTemplateThumb.context
        if (context is Activity) {
            // The thumbnail load is skipped while the activity is finishing or destroyed. The
            // title and status views are already set, and the image view keeps whatever it showed
            // before.
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // The same drawable serves as placeholder and error image, so a failed load looks like one
        // that never finished.
        ivTemplateThumb.loadUrl(
            template.getThumbUrl(),
            placeholder = R.drawable.a4g,
            errorResId = R.drawable.a4g,
            diskCacheStrategy = DiskCacheStrategy.ALL
        )
    }
}
