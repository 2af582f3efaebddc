package app.wallpaper.module.ui.pager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.core.StringDecoder;

import Util2.lang.checks.Preconditions2;
import app.lazyload.fragment.DimenUtil;

public final class ItemSpacing extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions2.checkParameterNotNull(rect, StringDecoder.decode(""));
        Preconditions2.checkParameterNotNull(view, StringDecoder.decode(""));
        Preconditions2.checkParameterNotNull(recyclerView, StringDecoder.decode(""));
        Preconditions2.checkParameterNotNull(state, StringDecoder.decode(""));
        super.getItemOffsets(rect, view, recyclerView, state);
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            Context context = recyclerView.getContext();
            Preconditions2.checkExpressionNotNull(context, StringDecoder.decode(""));
            rect.left = (int) DimenUtil.dpToPx(context, 16.0f);
        }
    }
}
