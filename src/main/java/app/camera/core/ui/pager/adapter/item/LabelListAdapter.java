package app.camera.core.ui.pager.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Horizontal list of text labels. The selected item is drawn fully opaque and its text size scales
 * with itemWidth.
 */
public final class LabelListAdapter extends BaseRecyclerAdapter<String> {
    public final int itemWidth;
    public Function1<? super Integer, Unit> itemClickListener;
    public int selectedIndex;

    public LabelListAdapter(int i) {
        this.itemWidth = i;
    }

    public static final void dispatchItemClick(LabelListAdapter this$0, int i, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function1<Integer, Unit> itemClickListener = this$0.getItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.invoke(i);
        }
    }

    public final int getItemWidth() {
        return this.itemWidth;
    }

    /**
     * Triggers a full rebind so that both the old and new selection redraw their alpha.
     */
    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
        notifyDataSetChanged();
    }

    public final void setItemClickListener(Function1<? super Integer, Unit> function1) {
        this.itemClickListener = function1;
    }

    public final Function1<Integer, Unit> getItemClickListener() {
        return (Function1<Integer, Unit>) this.itemClickListener;
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.y5, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        // Each item uses the TextLabelHolder holder, and bindItemViewHolder skips any holder of another
        // type.
        return new TextLabelHolder(inflate);
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "viewHolder");
        String data = getData(i);
        if (data != null) {
            TextLabelHolder textLabelHolder = (TextLabelHolder) (!(baseViewHolder instanceof TextLabelHolder) ? null : baseViewHolder);
            if (textLabelHolder != null) {
                TextView textView = textLabelHolder.getTextView();
                if (textView != null) {
                    // Labels longer than 30 characters are cut to 30 and get "..." added. A
                    // 35-character label, for example, is shown as 30 characters plus the
                    // ellipsis.
                    textView.setText(data.length() > 30 ? Intrinsics.stringPlus(data.substring(0, 30), "...") : data);
                }
                TextView textView2 = textLabelHolder.getTextView();
                if (textView2 != null) {
                    textView2.setOnClickListener(v -> dispatchItemClick(this, i, v));
                }
                TextView textView3 = textLabelHolder.getTextView();
                if (textView3 != null) {
                    // Items other than the selected one are dimmed to 40% opacity.
                    textView3.setAlpha(this.selectedIndex == i ? 1.0f : 0.4f);
                }
                TextView textView4 = textLabelHolder.getTextView();
                if (textView4 != null) {
                    float f = 13.0f;
                    // Text stays at 13 when the item is at most 360dp wide and grows in proportion
                    // beyond that. For example, an item of 720dp gives 13 × 2 = 26.
                    if (!(((float) getItemWidth()) <= DisplayUtils.dpToPx(textLabelHolder.itemView.getContext(), 360.0f))) {
                        f = 13.0f * (((float) getItemWidth()) / DisplayUtils.dpToPx(textLabelHolder.itemView.getContext(), 360.0f));
                    }
                    textView4.setTextSize(f);
                }
            }
        }
    }
}
