/*
 * Binds one WatermarkBean into an image cell. The badge shows when count is positive, and the cell
 * is marked selected when its key matches selectedKey. Keys "add" and "0" get a fixed drawable
 * with 6 dp padding. Every other key loads filePath through Glide with no padding. Each branch
 * sets the badge image, the padding and the content, so a recycled row keeps nothing from its last
 * item.
 */
package app.ui.sticker.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import app.main.ui.watermark.config.ad.AdConfigProxy;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils
import app.ui.holder.WatermarkBean;

class CustomImageHolder(itemView: View) : BaseRecyclerAdapter.ItemViewHolder(itemView) {
    private val ivSubscribe: ImageView = itemView.findViewById(R.id.a29)
    private val ivImage: ImageView = itemView.findViewById(R.id.zz)
    private val container: ConstraintLayout = itemView.findViewById(R.id.a4j)

    /**
     * A null wb leaves every view as it was, including the selection state and any earlier image.
     */
    fun bind(wb: WatermarkBean?, selectedKey: String?) {
        wb?.run {
            ivSubscribe.visibility = if (count > 0) View.VISIBLE else View.GONE
            container.isSelected = key == selectedKey
            // A file load still pending from the row's last item would replace a fixed icon.
            Glide.with(ivImage.context).clear(ivImage)
            when (key) {
                "add" -> {
                    ivSubscribe.setImageResource(R.drawable.alf)
                    // The 6 dp are converted to pixels and truncated by toInt, so a density giving
                    // 15.75 px pads by 15 px.
                    val px = DisplayUtils.dpToPx(itemView.context, 6f).toInt()
                    ivImage.setPadding(px, px, px, px)
                    ivImage.setImageResource(R.drawable.amg)
                }
                "0" -> {
                    // This is the only key whose badge drawable depends on AdConfigProxy.isVip().
                    ivSubscribe.setImageResource(if (AdConfigProxy.isVip()) R.drawable.all else R.drawable.alf)
                    val px = DisplayUtils.dpToPx(itemView.context, 6f).toInt()
                    ivImage.setPadding(px, px, px, px)
                    ivImage.setImageResource(R.drawable.amh)
                }
                else -> {
                    ivSubscribe.setImageResource(R.drawable.alf)
                    // The padding must be reset to zero here, because a recycled row may still
                    // carry the 6 dp padding set by "add" or "0".
                    val padding = 0
                    ivImage.setPadding(padding, padding, padding, padding)
                    // DiskCacheStrategy.NONE skips Glide's disk cache, so the file at filePath is
                    // decoded again instead of being served from a cached copy.
                    Glide.with(ivImage.context).load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(ivImage)
                }
            }
        }
    }
}
