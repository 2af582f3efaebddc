/*
 * Binds an image-only item: the bean's preview drawable, with the selected state set on the image
 * view itself rather than on a container.
 */
package app.ui.sticker.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ui.holder.WatermarkBean;

class OfficialHolder(itemView: View) : BaseRecyclerAdapter.ItemViewHolder(itemView) {
    private val ivImage = itemView.findViewById<ImageView>(R.id.zz)

    fun bind(wb: WatermarkBean?, selectedKey: String?) {
        wb?.run {
            ivImage.isSelected = key == selectedKey
            ivImage.setImageResource(iconPreviewResId)
        }
    }


}
