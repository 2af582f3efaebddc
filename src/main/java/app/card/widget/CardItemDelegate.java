package app.card.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.lib.main.core.data.db.model.ad.AdConfig;
import app.camera.core.StringDecoder;
import app.feed.holder.TemplateItemHolder;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadMoreAdapter;
import app.stats.bridge.EventReportKt;

public final class CardItemDelegate extends LoadMoreAdapter<AdConfig> {
    public Function1<? super String, Unit> callback;
    public int selectedIndex = -1;
    @Override
    @NonNull
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a2m, parent, false);
        // Forwards clicks on an item to the callback registered at that moment
        Function1<String, Unit> clickHandler = url -> {
            final Function1<String, Unit> cb = getCallback();
            if (cb != null) cb.invoke(url);
            return Unit.INSTANCE;
        };
        return new TemplateItemHolder(view, clickHandler, null);
    }

    @Override
    public void bindItemViewHolder(@NonNull BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        if (holder instanceof TemplateItemHolder) {
            AdConfig config = getData(position);
            if (config != null) {
                ((TemplateItemHolder) holder).bindData(config);
            }
        }
        AdConfig config = getData(position);
        if (config != null) {
            EventReportKt.reportEvent(StringDecoder.decode(""), 
                    String.valueOf(getSelectedIndex()),
                    config.getName(),
                    config.getId(), 
                    String.valueOf(position),
                    null, 
                    config.getImageUrl(),
                    String.valueOf(config.getCount()),
                    config.getExtra(),
                    StringDecoder.decode(""),
                    null,
                    null,
                    3104,
                    null
            );
        }
    }

    public void setCallback(@Nullable Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Nullable
    public Function1<String, Unit> getCallback() {
        return (Function1<String, Unit>) (Function1) this.callback;
    }
}
