package com.bramerel.edit.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.StringDecoder;
import app.card.widget.CardPairView;
import app.promotion.PromotionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateTopCardLayout extends LinearLayout {
    public TemplateTopCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        LinearLayout.inflate(context, R.layout.aar, this);
    }

    public final void setTopCards(Context context, List<PromotionInfo> banners) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(banners, StringDecoder.decode(""));
        ((LinearLayout) findViewById(com.filter.camera.lite.R.id.ll_top_card_layout)).removeAllViews();
        int pairCount = banners.size() / 2;
        if (pairCount > 0) {
            int index = 0;
            int i = 0;
            do {
                i++;
                CardPairView pairView = new CardPairView(context);
                List pair = new ArrayList();
                if (index + 1 < banners.size()) {
                    pair.add(banners.get(index));
                    pair.add(banners.get(index + 1));
                    pairView.bindCards(pair);
                    ((LinearLayout) findViewById(com.filter.camera.lite.R.id.ll_top_card_layout)).addView(pairView);
                }
                index += 2;
            } while (i < pairCount);
        }
    }
}
