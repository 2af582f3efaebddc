package app.pager.adapter;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The titles of the camera's filter categories: the selected one at full alpha, the others dimmed;
 * a tap reports the title's index.
 */
public final class CategoryTitleAdapter extends BaseRecyclerAdapter<String> {
    /** The width of the screen the list spans. */
    public final int screenWidth;
    public int selectedIndex;
    public Function1<? super Integer, Unit> onSelectListener;

    public CategoryTitleAdapter(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public final void setOnSelectListener(Function1<? super Integer, Unit> listener) {
        this.onSelectListener = listener;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void bindItemViewHolder(@NotNull BaseViewHolder holder, int position) {
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        titleHolder.getTitleView().setText(getData(position));
        titleHolder.getTitleView().setAlpha(position == selectedIndex ? 1.0f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.invoke(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public BaseViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.camera_filter_category_item, parent, false));
    }
}
