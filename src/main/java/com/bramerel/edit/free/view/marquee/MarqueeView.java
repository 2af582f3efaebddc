package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.ui.adapter.AdapterFactory;
import app.camera.ui.adapter.MarqueeAdapter;
import app.camera.core.StringDecoder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MarqueeView extends FrameLayout {
    public final Lazy adapterLazy =
            LazyKt.lazy(AdapterFactory.INSTANCE);

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final MarqueeAdapter getMarqueeAdapter() {
        return (MarqueeAdapter) adapterLazy.getValue();
    }

    public final void setData(List<MarqueeItem> data) {
        Intrinsics.checkNotNullParameter(data, StringDecoder.decode(""));
        getMarqueeAdapter().setItems(data);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.a4m, this);
        RecyclerView recyclerView = findViewById(R.id.amb);
        Context context = recyclerView.getContext();
        MarqueeLayoutManager marqueeLayoutManager = new MarqueeLayoutManager(context);
        marqueeLayoutManager.adjustSpeed(25F);
        MarqueeAdapter marqueeAdapter = getMarqueeAdapter();
        recyclerView.setLayoutManager(marqueeLayoutManager);
        recyclerView.setAdapter(marqueeAdapter);
        // Scroll towards a far position so the marquee keeps moving
        recyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }

    public static final class MarqueeItem {
        public final String title;
        public final String subtitle;

        public MarqueeItem(String title,
                           String subtitle) {
            Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(subtitle, StringDecoder.decode(""));
            this.title = title;
            this.subtitle = subtitle;
        }

        public final String getTitle() {
            return title;
        }

        public final String getSubtitle() {
            return subtitle;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MarqueeItem)) {
                return false;
            }
            MarqueeItem otherItem = (MarqueeItem) other;
            if (!Intrinsics.areEqual(this
                    .title, otherItem.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.subtitle,
                    otherItem.subtitle)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return title.hashCode() * 31 + subtitle.hashCode();
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + this.title + StringDecoder.decode("") + this.subtitle + ')';
        }

    }
}
