package app.wallpaper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadMoreAdapter;
import com.lanvorio.mmcameracts.R;
import app.report.entity.PageEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class WallpaperTemplateAdapter extends LoadMoreAdapter<PageEntry> {
    public boolean large;
    public ClassifyAdapter.OnItemClickListener listener;

    public WallpaperTemplateAdapter(boolean large) {
        this.large = large;
    }

    public final void setListener(ClassifyAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public final ClassifyAdapter.OnItemClickListener getListener() {
        return this.listener;
    }

    public final void addItems(List<PageEntry> items) {
        this.getItems().addAll(items);
        this.notifyDataSetChanged();
    }

    public final List<PageEntry> getPageEntries() {
        return this.getItems();
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_wall_paper_item, parent, false);
        boolean large = this.large;
        return new WallpaperTemplateHolder(item, large);
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof WallpaperTemplateHolder) {
            PageEntry entry = this.getData(position);
            if (entry != null) {
                // Forwards (index, name) from the holder to the adapter's listener
                final class SelectCallback extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object index, Object name) {
                        this.select(((Number) index).intValue(), (String) name);
                        return Unit.INSTANCE;
                    }

                    public final void select(int index, String name) {
                        ClassifyAdapter.OnItemClickListener itemClickListener = getListener();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(index, name);
                        }

                    }

                    public SelectCallback() {
                        super(2);
                    }
                }
                ((WallpaperTemplateHolder) holder).bind(entry, new SelectCallback());
            }
        }
    }

    public void onTitleChanged(String title) {
    }

}
