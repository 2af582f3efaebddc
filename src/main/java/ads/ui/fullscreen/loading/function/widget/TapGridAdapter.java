package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.common.util.AppInfoFacade;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import ads.ui.fullscreen.loading.TapHolder;
import com.lanvorio.mmcameracts.R;
import ads.ui.fullscreen.loading.function.bean.TapItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Grid adapter of square items where one position is marked selected; that position is passed to
 * each holder when it is bound.
 */
public final class TapGridAdapter
        extends BaseRecyclerAdapter<TapItem> {
    public int selectedPosition;
	// Four square items share the screen width minus 52dp.
	public float itemWidth = ((DisplayUtils.getScreenWidth(AppInfoFacade.getContext()) - DisplayUtils.dp2px(AppInfoFacade.getContext(), 52f)) / 4);

	public TapGridAdapter() {
		new ArrayList<>();
	}

	/**
	 * A null list keeps the current items but still moves the selection and redraws them; for a
	 * new list, setItems must refresh the view.
	 */
	public final void setSelectedData(List<TapItem> data, int position) {
		this.selectedPosition = position;
		if (data != null) {
			setItems(data);
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		TapItem data = getData(position);
		if (data == null) {
			return;
		}
		if (viewHolder instanceof TapHolder) {
			TapHolder clothingHolder = (TapHolder) viewHolder;
			clothingHolder.bind(data, selectedPosition == position);
		}
	}

	@Override
	public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		Context context = parent.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "parent.context");
		View view = getLayoutInflater(context).inflate(R.layout.item_tap_position_view, parent, false);
		// The size is truncated to whole pixels, so on a 1080px screen at 3x density (1080 - 156)
		// / 4 = 231px per side.
		view.getLayoutParams().width = (int) itemWidth;
		view.getLayoutParams().height = (int) itemWidth;
		return new TapHolder(view);
	}

	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * Redraws every item, because both the old and the new selected item change their look.
	 */
	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
}
