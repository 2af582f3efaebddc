/*
 * Binds a WatermarkBean into a font cell. It sets the selection from key, the badge from count,
 * the preview image from iconPreviewResId, and a label and typeface from AdConfig lookups by key.
 * The typeface name is read from the string array R.array.e at the index that AdConfig.getFontId
 * returns.
 */
package app.ui.sticker.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.font.FontAdapter;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ui.holder.AdConfig;
import app.ui.holder.WatermarkBean;

class DefaultHolder(itemView: View) : BaseRecyclerAdapter.ItemViewHolder(itemView) {
    private val ivSubscribe: ImageView = itemView.findViewById(R.id.a29)
    private val container: LinearLayout = itemView.findViewById(R.id.a4j)
    private val tvName: TextView = itemView.findViewById(R.id.b0e)
    private val ivPreview = itemView.findViewById<ImageView>(R.id.a24)

    fun bind(wb: WatermarkBean?, selectedKey: String?) {
        wb?.run {
            container.isSelected = key == selectedKey
            ivSubscribe.visibility = if (count > 0) View.VISIBLE else View.GONE
            val name = AdConfig.getFontName(key)
            // A name that is empty or only whitespace falls back to AdConfig's default font name.
            tvName.text = if (name.isBlank()) AdConfig.getDefaultFontName() else name
            ivPreview.setImageResource(iconPreviewResId)
            val fontId = AdConfig.getFontId(key)
            val context = itemView.context
            // fontId is used directly as an index into this array, so it must lie within its
            // bounds or the lookup throws ArrayIndexOutOfBoundsException.
            val stringArray = context.resources.getStringArray(R.array.e)
            // If no typeface loads, tvName falls back to the default typeface.
            tvName.typeface = FontAdapter.loadTypeface(context, stringArray[fontId]) ?: Typeface.DEFAULT
        }
    }

}
