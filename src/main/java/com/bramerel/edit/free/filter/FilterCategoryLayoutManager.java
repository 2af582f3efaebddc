package com.bramerel.edit.free.filter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 平滑滚动时让目标项居中的布局管理器
 */
public final class FilterCategoryLayoutManager extends LinearLayoutManager {
    public final CenterScroller scroller;
    public int maxScrollCount;

    public int lastPosition;
    public int scrollCount;

    public FilterCategoryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        scroller = new CenterScroller(context);
        maxScrollCount = 4;
        lastPosition = -1;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));
        // 同一位置连续滚动达到上限后不再滚动
        if (position == lastPosition && scrollCount == maxScrollCount) {
            return;
        }
        if (position != lastPosition) {
            lastPosition = position;
            scrollCount = 0;
        } else {
            scrollCount++;
        }
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * 重置滚动次数
     */
    public final void resetScrollCount() {
        scrollCount = 0;
    }

    public static final class CenterScroller extends LinearSmoothScroller {

        public CenterScroller(Context context) {
            super(context);
        }

        // 让目标项的中心对齐容器的中心
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
