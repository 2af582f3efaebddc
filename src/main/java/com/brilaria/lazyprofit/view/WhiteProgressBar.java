package com.brilaria.lazyprofit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lanvorio.mmcameracts.R;

public final class WhiteProgressBar extends FrameLayout {


    public WhiteProgressBar(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cm_vip_loading_white_progressbar, this);
        setClickable(true);

    }

    // Bit 2 of defaultsMask drops attrs, bit 4 resets defStyleAttr to 0
    public WhiteProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void show() {
        setTag(null);
        setVisibility(View.VISIBLE);
    }

    public final void hide() {
        setVisibility(View.GONE);
    }
}
