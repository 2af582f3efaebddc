package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.edit.free.view.marquee.MarqueeView.MarqueeItem;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.data.db.cache.PortraitRepository;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueeLayout extends FrameLayout {

    public MarqueeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeLayout(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void setDataToMarquee(List<MarqueeItem> dataModels) {
        if (dataModels == null || dataModels.isEmpty()) return;
        // Two rows: the first half goes to the top marquee, the rest to the bottom one
        List<List<MarqueeItem>> modelLists = split(dataModels, (dataModels.size() + 1) / 2);
        int index = 0;
        for (List<MarqueeItem> model : modelLists) {
            if (index == 0) {
                ((MarqueeView) findViewById(com.filter.camera.lite.R.id.marquee_top)).setData(model);
            }
            if (index == 1) {
                ((MarqueeView) findViewById(com.filter.camera.lite.R.id.marquee_bottom)).setData(model);
            }
            index++;
        }
    }

    public final List<List<MarqueeItem>> split(List<MarqueeItem> dataModels, int size) {
        Intrinsics.checkNotNullParameter(dataModels, StringDecoder.decode(""));
        int modelsQty = dataModels.size();
        int bundlesQty = (modelsQty + size - 1) / size;
        List<List<MarqueeItem>> bundles = new ArrayList<>(bundlesQty);
        for (int index = 0; index < bundlesQty; index++) {
            int bundleStart = index * size;
            int bundleEnd = (index + 1) * size;
            if (bundleEnd >= modelsQty) {
                bundleEnd = modelsQty;
            }
            bundles.add(dataModels.subList(bundleStart, bundleEnd));
        }
        return bundles;
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.a4n, this);

        PortraitRepository.Companion.getInstance().load();
        List<MarqueeView.MarqueeItem> marqueeItems =
                PortraitRepository.Companion.getInstance().getMarqueeItems();

        if (!marqueeItems.isEmpty()) {
            setDataToMarquee(marqueeItems);
        } else {
            setVisibility(GONE);
        }
    }
}
