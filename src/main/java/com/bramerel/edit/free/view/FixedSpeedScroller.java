package com.bramerel.edit.free.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.Keep;

@Keep
public final class FixedSpeedScroller extends Scroller {

    public int mDuration;

    public final void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public FixedSpeedScroller(Context context) {
        this(context, null, true);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }
}
