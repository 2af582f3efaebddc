package app.ui.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import ads.banner.AdListHolder;
import app.home.tabs.AdLayoutFactory;
import app.ad.util.DisplayUtils;
import app.camera.core.StringDecoder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlayPagerAdapter extends PagerAdapter {
   public final List<AdListHolder> items;
   public final boolean isWide;
    public Function0<Unit> callback;
    public final int spanCount;

   // Default-argument constructor: bit 4 of the mask leaves the callback out
   public PlayPagerAdapter(boolean wide, List items, Function0 callback, int mask, DefaultConstructorMarker marker) {
      this(wide, items, (mask & 4) != 0 ? null : callback);
   }

    public PlayPagerAdapter(boolean wide, List<AdListHolder> items, Function0<Unit> callback) {
        this.isWide = wide;
        this.items = items;
        this.callback = callback;
        this.spanCount = AdLayoutFactory.getSpanCount();
    }

    // Lets the item decoration reach applyOffset
    public static final void applyItemOffset(PlayPagerAdapter adapter, Context context, Rect outRect, int position) {
        adapter.applyOffset(context, outRect, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(object, StringDecoder.decode(""));
        View view;
        if (object instanceof View) {
            view = (View)object;
        } else {
            view = null;
        }

        if (view != null) {
            container.removeView(view);
        }

    }

    @Override
    public int getCount() {
       int count = 0;
       List<AdListHolder> list = this.items;
       if (list != null) {
          count = list.size();
       }

       return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, StringDecoder.decode(""));
        final AdListHolder wrapper;
        if (items == null) {
            wrapper = null;
        } else {
            wrapper = CollectionsKt.getOrNull(items, position);
        }
        if (wrapper == null) {
            Object fallback = super.instantiateItem(container, position);
            Intrinsics.checkNotNullExpressionValue(fallback, StringDecoder.decode(""));
            return fallback;
        } else {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.a81, container, false);
           RecyclerView recycler = (RecyclerView)page.findViewById(R.id.ack);
            final PlayGridAdapter adapter = new PlayGridAdapter(this.isWide, this.spanCount, this.getCallback());
           List loaded = wrapper.getList();
            List shown;
            if (loaded == null) {
                shown = CollectionsKt.emptyList();
            } else {
                shown = loaded;
            }

            adapter.setItems(shown);
            Unit unit = Unit.INSTANCE;
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new GridLayoutManager(recycler.getContext(), this.spanCount, 1, false));
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {

               @Override
               public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                  Intrinsics.checkNotNullParameter(outRect, StringDecoder.decode(""));
                  Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
                  Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
                  Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
                  applyItemOffset(PlayPagerAdapter.this, recycler.getContext(), outRect, parent.getChildAdapterPosition(view));
               }
            };
            recycler.addItemDecoration(decoration);
            container.addView(page);
            Intrinsics.checkNotNullExpressionValue(page, StringDecoder.decode(""));
            return page;
      }
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
      Intrinsics.checkNotNullParameter(object, StringDecoder.decode(""));
      return Intrinsics.areEqual(view, object);
   }

    public final Function0<Unit> getCallback() {
        return this.callback;
    }

    // Rows after the first get a top gap
    public final void applyOffset(Context context, Rect outRect, int position) {
        if (position >= this.spanCount) {
            outRect.top = DisplayUtils.dpToPx(context, 14.0F);
        }

    }
}
