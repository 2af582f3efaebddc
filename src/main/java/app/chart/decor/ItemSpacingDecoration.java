package app.chart.decor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int firstMargin;
    public final int lastMargin;
    public final int lastPosition;

    public ItemSpacingDecoration(int first, int last, int lastPos) {
        firstMargin = first;
        lastMargin = last;
        lastPosition = lastPos;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Intrinsics.checkNotNull(outRect, StringDecoder.decode(""));
        Intrinsics.checkNotNull(view, StringDecoder.decode(""));
        Intrinsics.checkNotNull(parent, StringDecoder.decode(""));
        Intrinsics.checkNotNull(state, StringDecoder.decode(""));

        int pos = parent.getChildAdapterPosition(view);

        RecyclerView.LayoutParams lp;


        if (pos == 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            lp = params instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) params : null;
            if (lp != null) {
                lp.leftMargin = firstMargin;
                lp.rightMargin = 0;
            }
        } else if (pos == lastPosition) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            lp = params instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) params : null;
            if (lp != null) {
                lp.rightMargin = lastMargin;
                lp.leftMargin = 0;
            }
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            lp = params instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) params : null;
            if (lp != null) {
                lp.rightMargin = 0;
                lp.leftMargin = 0;
            }
        }

        super.getItemOffsets(outRect, view, parent, state);
    }
}
