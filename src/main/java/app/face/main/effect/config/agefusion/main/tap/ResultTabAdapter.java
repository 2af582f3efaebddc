package app.face.main.effect.config.agefusion.main.tap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.common.util.AppInfoFacade;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.face.main.effect.config.BaseDialogFragment;
import app.face.main.effect.config.R;
import app.tricks.model.TricksItem;
import app.face.effect.main.config.result.model.tap.ItemHolder;
import app.ad.util.DisplayUtils;

/**
 * Horizontal tab strip adapter; only one position is highlighted at a time, tracked by
 * selectedPosition, which starts at 0 so the first item shows selected before any tap.
 */
public final class ResultTabAdapter extends BaseRecyclerAdapter<TricksItem> {
  public float itemWidth;
  public int selectedPosition;

  public Function1<? super TricksItem, Unit> listener;

  public ResultTabAdapter() {
    // Width comes from the whole screen, not the parent, so every item gets the same fixed width
    // regardless of where the list is placed.
    float screenWidth = DisplayUtils.getScreenWidth(AppInfoFacade.getContext());
    Context context = AppInfoFacade.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "getContext()");
    // 屏幕宽度减去 80dp 后显示 3.5 个条目
    itemWidth = (screenWidth - DisplayUtils.dp2px(context, 80f)) / 3.5f;
  }

  @Override
  @SuppressLint("NotifyDataSetChanged")
  public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "viewHolder");
    TricksItem data = getData(position);
    if (data == null) {
      return;
    }
    ItemHolder viewHolder = holder instanceof ItemHolder ? (ItemHolder) holder : null;
    if (viewHolder == null) {
      return;
    }
    // Title color and background both follow the same selectedPosition check, so the two always
    // change together.
    int colorRes =
        getSelectedPosition() == position ? R.color.colorPrimary : R.color.color_666666;
    TextView titleView = viewHolder.getTvTitle();
    if (titleView != null) {
      titleView.setText(data.getName());
      titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), colorRes));
    }
    ImageView iconView = viewHolder.getIvIcon();
    if (iconView != null) {
      Glide.with(viewHolder.itemView)
          .load(data.getTitle())
          .into(iconView);
    }
    final int bgRes =
        getSelectedPosition() == position ? BaseDialogFragment.bg_header_tap_selected
            : BaseDialogFragment.age_fusion_origin_bg;
    View rootView = viewHolder.getClRoot();
    if (rootView != null) {
      rootView.setBackgroundResource(bgRes);

      // The captured position is the bind-time index; it stays correct only because every click
      // rebinds the whole list through notifyDataSetChanged.
      rootView.setOnClickListener(v -> onItemClick(this, position, data, v));
    }
  }

  /**
   * Selection is updated and the list redrawn before the listener runs, so a listener that reads
   * getSelectedPosition sees the new value.
   */
  public static final void onItemClick(ResultTabAdapter adapter, int position, TricksItem data, View view) {
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(data, "$data");
    adapter.setSelectedPosition(position);
    // A full refresh is used because the previously selected row must also lose its highlight, and
    // its index is not kept.
    adapter.notifyDataSetChanged();
    Function1<TricksItem, Unit> listener = adapter.getListener();
    if (listener != null) {
      listener.invoke(data);
    }
  }

  @Override
  public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Context context = parent.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
    View view =
        getLayoutInflater(context).inflate(
            com.lanvorio.mmcameracts.R.layout.item_header_result_tap, parent, false);

    // Overrides the inflated width so exactly 3.5 items fit; the half item hints that the strip
    // scrolls. For example, 1080px screen at density 3: (1080 - 240) / 3.5 = 240px each.
    view.getLayoutParams().width = (int) itemWidth;

    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new ItemHolder(view);
  }

  public final int getSelectedPosition() {
    return selectedPosition;
  }

  public final void setSelectedPosition(int i) {
    selectedPosition = i;
  }

  public final Function1<TricksItem, Unit> getListener() {
    // Unchecked cast; the stored listener only ever consumes TricksItem values, so narrowing the
    // wildcard is harmless.
    return (Function1<TricksItem, Unit>) listener;
  }

  public final void setListener(Function1<? super TricksItem, Unit> function1) {
    listener = function1;
  }
}
