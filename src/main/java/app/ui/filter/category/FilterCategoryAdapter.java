/*
 * Shows a list of filter categories in a RecyclerView and reports which category the user tapped.
 * The adapter holds the list, and each row holder keeps the category it last bound so that tapping
 * its image or label passes that category to the shared listener. Call setItems to replace the
 * list, which triggers a full rebind. A click is forwarded only when ClickGuard.canClick() is true
 * and a listener was given.
 */
package app.ui.filter.category;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.core.ImageLoader;
import app.camera.ClickGuard;
import app.cartoon.filter.FilterCategory;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FilterCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is null when the no-argument constructor is used; holders then ignore clicks.
     */
    public final Function1<FilterCategory, Unit> onItemClick;
    public List<FilterCategory> items;

    public FilterCategoryAdapter() {
        this(null);
    }
    public FilterCategoryAdapter(
            Function1<? super FilterCategory, Unit> listener) {
        this.onItemClick = (Function1<FilterCategory, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        final List<FilterCategory> list;
        final int itemCount;
        // A null list counts as empty, so no rows appear before setItems is called.
        if (((list=this.items)) == null) {
            itemCount = 0;
        } else {
            itemCount = list.size();
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder, int n) {
        if (viewHolder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) viewHolder).bind(getItem(n));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int n) {
        // Every view type gets the same layout. The parent is passed only for layout parameters,
        // because RecyclerView attaches the row itself.
        return new CategoryViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.a07, viewGroup, false), this.onItemClick);
    }

    public final FilterCategory getItem(
            int n) {
        // An out-of-range index gives null, e.g. n=3 with three items, and bind then stores null.
        return (0 <= n && n < getItemCount()) && items != null ? items.get(n) : null;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setItems(List<FilterCategory> list) {
        // The list is kept by reference, so later changes to it need another setItems or notify
        // call.
        items = list;
        notifyDataSetChanged();
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivPic;
        public final TextView tvDesc;
        public final TextView tvLabel;
        public final TextView tvName;
        /**
         * Rows are recycled, so the listeners read this field at click time instead of capturing a
         * category.
         */
        public FilterCategory item;

        public CategoryViewHolder(View view,
                                  Function1<? super FilterCategory, Unit> listener) {
            super(view);
            this.ivPic = view.findViewById(R.id.a13);
            this.tvLabel = view.findViewById(R.id.b3x);
            this.tvName = view.findViewById(R.id.b3f);
            this.tvDesc = view.findViewById(R.id.axx);
            if (ivPic != null) ivPic.setOnClickListener(clickedView -> {
                if (ClickGuard.canClick() && listener != null) {
                    listener.invoke(CategoryViewHolder.this.item);
                }
            });
            if (tvLabel != null) tvLabel.setOnClickListener(clickedView -> {
                if (ClickGuard.canClick() && listener != null) {
                    listener.invoke(CategoryViewHolder.this.item);
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public final void bind(FilterCategory categoryItem) {
            // This is assigned even when null, so a click after such a bind reports null.
            this.item = categoryItem;
            if (categoryItem != null) {
                // Shows the name with the filter count in parentheses, e.g. "Anime(12)".
                if (tvName != null) tvName.setText(categoryItem.getName() + "(" + categoryItem.getFilterCount() + ")");
                if (tvDesc != null) tvDesc.setText(categoryItem.getDesc());
                // The banner loads only for non-null items; tvLabel gets a click listener but
                // never any text here.
                ImageLoader.loadIntoWithDefaults(ivPic, categoryItem.getBanner(), R.drawable.a4h, R.drawable.a4h,
                        null, false, false, 112, null);
            }
        }
    }
}
