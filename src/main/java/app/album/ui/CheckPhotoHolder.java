/*
 * Binds one album photo cell with a thumbnail, a numbered check badge and a selection cover, and
 * turns taps into selection or preview calls on the shared SelectListener. The caller's list of
 * selected ids decides both whether a photo counts as selected and which badge number it shows.
 */
package app.album.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.lanvorio.mmcameracts.R;
import app.album.model.ReadOnlyOptions;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.album.model.Picture;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.ImageLoader;
import app.camera.ClickGuard;
import kotlin.jvm.internal.Intrinsics;

public final class CheckPhotoHolder extends BaseRecyclerAdapter.BaseViewHolder {
	public final View checkView;
	public final TextView checkValue;
	public final ImageView imageView;
	public final FrameLayout coverView;
	/**
	 * May be null; each use checks it first, and a null listener counts as single-select mode.
	 */
	public final SelectListener selectListener;

	public CheckPhotoHolder(View v, SelectListener selectListener) {
		super(v);
		this.selectListener = selectListener;
		imageView = (ImageView) v.findViewById(R.id.img_item_icon);
		coverView = (FrameLayout) v.findViewById(R.id.fl_cover_view);
		checkView = v.findViewById(R.id.check_view);
		checkValue = (TextView) v.findViewById(R.id.tv_check_value);
	}

	/**
	 * An id already in sIds is unchecked and reported through onUnselect; otherwise, in
	 * single-select mode, it is reported through onSelect and checked. i2 is the adapter position
	 * used for the single-item refresh.
	 */
	public final void handleClick(Picture picture, java.util.List<java.lang.Long> sIds, int i2, AlbumPhotoAdapter adapter) {
		SelectListener selectListener;
		boolean isMultiSelect = false;
		SelectListener selectListener2;
		selectListener2 = this.selectListener;
		if (selectListener2 != null)
			isMultiSelect = selectListener2.isMultiSelect();

		if (sIds.contains(picture.getId())) {
			picture.setChecked(false);
			SelectListener selectListener0 = this.selectListener;
			if (selectListener0 != null)
				selectListener0.onUnselect(picture, i2);

			// Multi-select redraws every cell, because badge numbers come from positions in sIds
			// and can shift for the other cells; single-select redraws only this one.
			if (isMultiSelect)
				adapter.notifyDataSetChanged();
			else
				adapter.notifyItemChanged(i2);

		} else if (isMultiSelect) {
			selectListener = this.selectListener;
			if (selectListener == null)
				return;

			selectListener.onMaxReached();

		} else {
			selectListener = this.selectListener;
			if (selectListener != null)
				selectListener.onSelect(picture, i2);

			picture.setChecked(true);
			// The mode is read again after onSelect, so the refresh follows the mode as it stands
			// once the listener has run.
			selectListener2 = this.selectListener;
			if (selectListener2 != null)
				isMultiSelect = selectListener2.isMultiSelect();

			if (isMultiSelect)
				adapter.notifyDataSetChanged();
			else
				adapter.notifyItemChanged(i2);

		}
	}

	public final void bind(final Picture picture, final java.util.List<java.lang.Long> sIds, final int index, final AlbumPhotoAdapter adapter) {
		ImageView imageView2 = this.imageView;
		if (imageView2 != null)
			ImageLoader.loadOrPlaceholderWithDefaults(imageView2, picture.path, 0, 0, null, false, false, 62, null);

		View checkView2 = this.checkView;
		if (checkView2 != null) {
			// The check mark is shown only when a config exists and does not hide it.
			AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
			ReadOnlyOptions config = selector == null ? null : selector.getOptions();
			checkView2.setVisibility(Intrinsics.areEqual(config != null ? Boolean.valueOf(config.isCheckHidden()) : null, Boolean.valueOf(false)) ? View.VISIBLE : View.GONE);
			checkView2.setOnClickListener((v) -> {
				if (ClickGuard.isClickAllowed(500)) {
					handleClick(picture, sIds, index, adapter);
				}
			});
		}

		// checkIndex is the zero-based place in the selection order, or -1 when the photo is not
		// selected; for example, sIds [7, 4, 9] gives 1 for id 4.
		int checkIndex = -1;
		if (sIds.contains(picture.getId()))
			checkIndex = sIds.indexOf(picture.getId());

		updateCheckValue(checkIndex);
		SelectListener selectListener = this.selectListener;
		final boolean isMultiSelect = selectListener != null ? selectListener.isMultiSelect() : false;
		final FrameLayout coverView2 = this.coverView;
		if (coverView2 != null) {
			// In multi-select every cell shows the cover, but only selected photos mark it
			// selected.
			boolean showCover = sIds.contains(picture.getId()) || isMultiSelect;
			if (showCover)
				coverView2.setSelected(checkIndex > -1);
			coverView2.setVisibility(showCover ? View.VISIBLE : View.GONE);
		}
		// A tap on the cell body asks for a preview rather than a selection, passing an empty list
		// and this cell's index.
		this.itemView.setOnClickListener((v) -> {
			if (!ClickGuard.canClick()) {
				return;
			}
			SelectListener selectListener0 = this.selectListener;
			if (selectListener0 != null) {
				selectListener0.onPreview(new ArrayList(), index);
			}
		});
	}

	public final void updateCheckValue(int checkIndex) {
		// Only indices 0 to 9 get a numbered badge, shown one-based: index 2 shows 3, while -1 or
		// 10 and above fall back to the blank normal state.
		boolean checked = checkIndex >= 0 && checkIndex <= 9;
		if (checked) {
			TextView textView = this.checkValue;
			if (textView != null) {
				textView.setBackgroundResource(R.drawable.bg_circle_red);
				textView.setText(String.valueOf(checkIndex + 1));
			}
		} else {
			TextView textView = this.checkValue;
			if (textView != null) {
				textView.setBackgroundResource(R.drawable.ic_album_select_state_normal);
				textView.setText("");
			}
		}
	}
}
