/*
 * Binds a WatermarkBean into a name cell and rearranges tvName, the divider viewLine and
 * tvSubtitle inside the RelativeLayout according to key. Selection, badge, label and typeface come
 * from the same key lookups. The typeface is taken from R.array.e at AdConfig.getFontId(key) and
 * applied to both text views. "yourname1" stacks name, divider and subtitle from the bottom up,
 * and "yourname2" lines them up from the end edge. Other keys hide the divider and subtitle and
 * give tvName back its inflated params. Fresh LayoutParams are built on every bind, so no params
 * object is shared between views or kept from an earlier bind.
 */
package app.ui.sticker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.font.FontAdapter;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils
import app.ui.holder.AdConfig;
import app.ui.holder.WatermarkBean;

class NameHolder(itemView: View) : BaseRecyclerAdapter.ItemViewHolder(itemView) {
    private val ivSubscribe: ImageView = itemView.findViewById(R.id.a29)
    private val container: RelativeLayout = itemView.findViewById(R.id.a4j)
    private val tvName: TextView = itemView.findViewById(R.id.b0e)
    private val tvSubtitle: TextView = itemView.findViewById(R.id.awq)
    private val viewLine: View = itemView.findViewById(R.id.line)
    /**
     * This copy is taken at construction, before any bind replaces tvName's params. The else
     * branch copies it again, so this stored instance is never handed to the view or changed by
     * layout.
     */
    private val nameParams = RelativeLayout.LayoutParams(tvName.layoutParams as RelativeLayout.LayoutParams)

    fun bind(wb: WatermarkBean?, selectedKey: String?) {
        wb?.run {
            container.isSelected = key == selectedKey
            ivSubscribe.setImageResource(R.drawable.alf)
            // Unlike the badge visibility, the badge drawable is the same for every key in this
            // holder.
            ivSubscribe.visibility = if (count > 0) View.VISIBLE else View.GONE

            val fontId = AdConfig.getFontId(key)
            val context = itemView.context
            // fontId indexes this array directly and must be within its bounds.
            val stringArray = context.resources.getStringArray(R.array.e)
            // A null typeface resets both views to the default typeface.
            FontAdapter.loadTypeface(context, stringArray[fontId]).let {
                tvName.typeface = it
                tvSubtitle.typeface = it
            }
            val name = AdConfig.getFontName(key)
            tvName.text = if (name.isBlank()) AdConfig.getDefaultFontName() else name
            when (key) {
                // Name above a divider above the subtitle
                "yourname1" -> {
                    tvSubtitle.visibility = View.VISIBLE
                    // -2 is WRAP_CONTENT. The subtitle is pinned to the bottom centre and anchors
                    // the chain that the next two views build upward.
                    tvSubtitle.layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                    viewLine.visibility = View.VISIBLE
                    // This makes a horizontal divider 50 dp wide and 1 dp tall with 4 dp above and
                    // below. ABOVE R.id.awq places it just over the subtitle.
                    viewLine.layoutParams = RelativeLayout.LayoutParams(DisplayUtils.dpToPx(viewLine.context, 50f).toInt(), DisplayUtils.dpToPx(viewLine.context, 1f).toInt()).apply {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.ABOVE, R.id.awq)
                        topMargin = DisplayUtils.dpToPx(viewLine.context, 4f).toInt()
                        bottomMargin = DisplayUtils.dpToPx(viewLine.context, 4f).toInt()
                    }
                    tvName.layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        // R.id.line is viewLine's own id, so the name sits directly over the
                        // divider, which sits over the subtitle.
                        addRule(RelativeLayout.ABOVE, R.id.line)
                    }
                }
                // Name, divider and subtitle in one row
                "yourname2" -> {
                    tvSubtitle.visibility = View.VISIBLE
                    tvSubtitle.layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                        // The subtitle is pinned to the end edge and centred vertically. The
                        // divider is placed START_OF it, and the name START_OF the divider, so the
                        // row grows toward the start.
                        addRule(RelativeLayout.ALIGN_PARENT_END)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    viewLine.visibility = View.VISIBLE
                    // This makes a vertical divider 1 dp wide and 6 dp tall, with 5 dp margins on
                    // its left and right separating it from both texts.
                    viewLine.layoutParams = RelativeLayout.LayoutParams(DisplayUtils.dpToPx(viewLine.context, 1f).toInt(), DisplayUtils.dpToPx(viewLine.context, 6f).toInt()).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        addRule(RelativeLayout.START_OF, R.id.awq)
                        leftMargin = DisplayUtils.dpToPx(viewLine.context, 5f).toInt()
                        rightMargin = DisplayUtils.dpToPx(viewLine.context, 5f).toInt()
                    }
                    tvName.layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        addRule(RelativeLayout.START_OF, R.id.line)
                    }
                }
                else -> {
                    // The previous key's layout params stay on the hidden views; tvName gets back
                    // its inflated layout params.
                    tvName.layoutParams = RelativeLayout.LayoutParams(nameParams)
                    viewLine.visibility = View.GONE
                    tvSubtitle.visibility = View.GONE
                }
            }
        }
    }

}
