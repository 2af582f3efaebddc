/*
 * Binds an item into a row with a badge, a selectable root layout, a name and an icon. The name
 * uses the display name from AdConfig, or the default when that is blank. The icon comes from the
 * item's resource id. The name's typeface comes from the font string array entry chosen by
 * AdConfig.getFontIndex.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.font.FontAdapter;

public final class TextItemHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final ImageView ivSubscribe;
    public final LinearLayout rootLayout;
    public final TextView tvFontName;
    public final ImageView ivIcon;

    public TextItemHolder(View itemView) {
        super(itemView);
        this.ivSubscribe = itemView.findViewById(R.id.a29);
        this.rootLayout = itemView.findViewById(R.id.a4j);
        this.tvFontName = itemView.findViewById(R.id.b0e);
        this.ivIcon = itemView.findViewById(R.id.a24);
    }

    public final void bind(WatermarkBean itemModel, String preSelectedData) {
        // A null item leaves every view unchanged.
        if (itemModel != null) {
            // The row is selected only when the item id equals preSelectedData; two null ids also
            // count as equal.
            rootLayout.setSelected(Objects.equals(itemModel.getId(), preSelectedData));
            ivSubscribe.setVisibility(itemModel.getBadgeType() > 0 ? View.VISIBLE : View.GONE);
            String displayName = AdConfig.Companion.getDisplayName(itemModel.getId());
            // Empty or whitespace-only names, such as " ", show the default name.
            tvFontName.setText(StringsKt.isBlank(displayName) ? AdConfig.Companion.getDefaultName() : displayName);
            ivIcon.setImageResource(itemModel.getIconResId());
            // The font index must be valid for the string array, or binding throws. A null
            // typeface gives the default one.
            int fontIndex = AdConfig.Companion.getFontIndex(itemModel.getId());
            Context context = itemView.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.e);
            Typeface typeface = FontAdapter.Companion.getTypeface(context, stringArray[fontIndex]);
            tvFontName.setTypeface(typeface);
        }
    }

}
