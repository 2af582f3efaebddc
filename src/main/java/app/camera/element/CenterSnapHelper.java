/*
 * Snaps the horizontal list so that one item's start edge lines up with the list's start padding.
 * findSnapView picks the first visible item, or the next item when less than half of the first
 * still shows. calculateDistanceToFinalSnap returns how far that item's start edge is from the
 * padded start.
 */
package app.camera.element;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 灵敏靠边 Helper
 */
public final class CenterSnapHelper
        extends LinearSnapHelper {
    /**
     * Built from whichever layout manager asks first, then reused for every later call.
     */
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        int[] ints = new int[2];
        // When horizontal scrolling is off, for example while TopSheetLayoutManager reports
        // locked, the x distance is 0, so no snap movement happens; y is always 0.
        if (layoutManager.canScrollHorizontally()) {
            ints[0] = this.distanceFromStart(targetView, this.getHorizontalHelper(layoutManager));
        } else {
            ints[0] = 0;
        }
        return ints;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        return this.findCenterView(layoutManager, this.getHorizontalHelper(layoutManager));
    }


    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        OrientationHelper orientationHelper = horizontalHelper;
        Intrinsics.checkNotNull(orientationHelper);
        return orientationHelper;
    }

    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (pos == -1) {
                return null;
            }
            View firstView = layoutManager.findViewByPosition(pos);
            View targetView;
            // For an item 100 px wide, an end edge at 40 is less than 50, so the next item is
            // chosen; an end edge at 60 keeps the first item.
            if (helper.getDecoratedEnd(firstView) <= 0
                    || helper.getDecoratedEnd(firstView) < helper.getDecoratedMeasurement(firstView) / 2) {
                targetView = layoutManager.findViewByPosition(pos + 1);
            } else {
                targetView = firstView;
            }
            return targetView;
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    public final int distanceFromStart(View targetView, OrientationHelper helper) {
        // For a start edge at 30 and start padding 10, this returns 20, so the list scrolls 20 px
        // forward.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

}
