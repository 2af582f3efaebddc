package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueeLayoutManager extends LinearLayoutManager {
    public final Context context;
    public float speed = 25F;

    public MarqueeLayoutManager(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context,
                StringDecoder.decode("" ));
        this.context = context;
        setOrientation(RecyclerView.HORIZONTAL);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        Intrinsics.checkNotNull(recyclerView);
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                Intrinsics.checkNotNullParameter(displayMetrics,
                        StringDecoder.decode(""));
                return speed / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return MarqueeLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
    public final void adjustSpeed(float speedIn) {
        float margin = 0.3F;
        float mDensity = context.getResources().getDisplayMetrics().density;
        float resultSpeed = speedIn + margin * mDensity;
        speed = resultSpeed;
    }
}
