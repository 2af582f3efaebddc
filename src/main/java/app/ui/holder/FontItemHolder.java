/*
 * Binds a font item into a row: its selected state, its badge, a typeface taken from a string
 * array entry chosen by AdConfig.getFontIndex, and a display name that falls back to a default
 * when blank. For the ids "yourname1" and "yourname2", bind builds new RelativeLayout params that
 * chain the name, divider and preview by view id, either stacked or in one row. For any other id,
 * it restores the name view's params saved by the constructor.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.font.FontAdapter;

public final class FontItemHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final ImageView ivSubscribe;
    public final RelativeLayout rootLayout;
    public final TextView tvFontName;
    public final TextView tvPreview;
    public final View divider;
    /**
     * Set once in the constructor, before any bind replaces the name view's params, and used only
     * as the source for the copy restored for ordinary items.
     */
    private final RelativeLayout.LayoutParams defaultNameParams;

    public FontItemHolder(View itemView) {
        super(itemView);
        this.ivSubscribe = itemView.findViewById(R.id.a29);
        this.rootLayout = itemView.findViewById(R.id.a4j);
        this.tvFontName = itemView.findViewById(R.id.b0e);
        this.tvPreview = itemView.findViewById(R.id.awq);
        this.divider = itemView.findViewById(R.id.line);
        // The copy keeps the saved params from changing when the view's own params are later
        // swapped or edited. The cast throws if the name view's params are not
        // RelativeLayout.LayoutParams.
        this.defaultNameParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) tvFontName.getLayoutParams());
    }

    /**
     * Nothing is changed for a null item. When getTypeface returns null, the text views get the
     * default typeface.
     */
    public final void bind(WatermarkBean itemModel, String preSelectedData) {
        if (itemModel != null) {
            rootLayout.setSelected(Objects.equals(itemModel.getId(), preSelectedData));
            ivSubscribe.setImageResource(R.drawable.alf);
            ivSubscribe.setVisibility(itemModel.getBadgeType() > 0 ? View.VISIBLE : View.GONE);
            // The returned index must fall inside the array read below, or stringArray[fontIndex]
            // throws ArrayIndexOutOfBoundsException.
            int fontIndex = AdConfig.Companion.getFontIndex(itemModel.getId());
            Context context = itemView.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.e);
            Typeface typeface = FontAdapter.Companion.getTypeface(context, stringArray[fontIndex]);
            tvFontName.setTypeface(typeface);
            tvPreview.setTypeface(typeface);
            String displayName = AdConfig.Companion.getDisplayName(itemModel.getId());
            // isBlank is true for "" and for whitespace-only names such as "  ", and both get the
            // default name.
            tvFontName.setText(StringsKt.isBlank(displayName) ? AdConfig.Companion.getDefaultName() : displayName);
            if (Objects.equals(itemModel.getId(), "yourname1")) {
                // Preview at the bottom, divider and name stacked above it
                tvPreview.setVisibility(View.VISIBLE);
                // Params are built fresh on each bind, because adding rules to the preview's
                // current params would keep rules from the other layout, such as ALIGN_PARENT_END
                // next to ALIGN_PARENT_BOTTOM.
                RelativeLayout.LayoutParams tvPreviewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvPreviewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tvPreviewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvPreview.setLayoutParams(tvPreviewParam);
                divider.setVisibility(View.VISIBLE);
                // A 50 by 1 dp divider forms a short horizontal line between the name and the
                // preview.
                int dvWidth = DisplayUtils.dpToPx(divider.getContext(), 50f);
                int dvHeight = DisplayUtils.dpToPx(divider.getContext(), 1f);
                RelativeLayout.LayoutParams dvParam = new RelativeLayout.LayoutParams(dvWidth, dvHeight);
                dvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                dvParam.addRule(RelativeLayout.ABOVE, R.id.awq);
                dvParam.topMargin = DisplayUtils.dpToPx(divider.getContext(), 4f);
                dvParam.bottomMargin = DisplayUtils.dpToPx(divider.getContext(), 4f);
                divider.setLayoutParams(dvParam);
                RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Together with ABOVE R.id.awq on the divider, this stacks the views from top to
                // bottom as name, divider, preview.
                tvParam.addRule(RelativeLayout.ABOVE, R.id.line);
                tvFontName.setLayoutParams(tvParam);
            } else if (Objects.equals(itemModel.getId(), "yourname2")) {
                // Preview at the end, divider and name placed before it on one row
                tvPreview.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvPreviewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvPreviewParam.addRule(RelativeLayout.ALIGN_PARENT_END);
                tvPreviewParam.addRule(RelativeLayout.CENTER_VERTICAL);
                tvPreview.setLayoutParams(tvPreviewParam);
                divider.setVisibility(View.VISIBLE);
                // Here the divider is 1 by 6 dp, a short vertical bar.
                int dvWidth = DisplayUtils.dpToPx(divider.getContext(), 1f);
                int dvHeight = DisplayUtils.dpToPx(divider.getContext(), 6f);
                RelativeLayout.LayoutParams dvParam = new RelativeLayout.LayoutParams(dvWidth, dvHeight);
                dvParam.addRule(RelativeLayout.CENTER_VERTICAL);
                dvParam.addRule(RelativeLayout.START_OF, R.id.awq);
                // These are left and right margins rather than start and end margins, so 5 dp sits
                // on each side in either layout direction.
                dvParam.leftMargin = DisplayUtils.dpToPx(divider.getContext(), 5f);
                dvParam.rightMargin = DisplayUtils.dpToPx(divider.getContext(), 5f);
                divider.setLayoutParams(dvParam);
                RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvParam.addRule(RelativeLayout.CENTER_VERTICAL);
                // Paired with START_OF R.id.awq on the divider, this gives the row order name,
                // divider, preview from start to end.
                tvParam.addRule(RelativeLayout.START_OF, R.id.line);
                tvFontName.setLayoutParams(tvParam);
            } else {
                // The name view gets back its inflated LayoutParams. The preview and divider keep
                // any LayoutParams set by the other branches, but are hidden.
                tvFontName.setLayoutParams(new RelativeLayout.LayoutParams(defaultNameParams));
                divider.setVisibility(View.GONE);
                tvPreview.setVisibility(View.GONE);
            }
        }
    }

}
