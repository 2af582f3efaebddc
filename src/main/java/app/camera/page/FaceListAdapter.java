/*
 * Binds a list of EffectMaterial items into fixed-width tiles, each showing a thumbnail and a
 * title. The tile whose id matches the adapter's shared selectedItem is highlighted. Selection
 * flows one way: getPositionById or setSelectedItem stores the item and rebinds every row, and
 * each FaceViewHolder compares ids during bind. A tap is only forwarded to the listener with the
 * bound position and item, so the caller decides whether that tap selects anything.
 */
package app.camera.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.camera.view.MaterialListLayout;
import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.ScreenUtils;
import app.material.adapter.EffectMaterial;

public class FaceListAdapter extends BaseRecyclerAdapter<EffectMaterial> {
  public EffectMaterial selectedItem = null;
  public final MaterialListLayout.MaterialItemClickListener listener;

  public FaceListAdapter(MaterialListLayout.MaterialItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void bindItemViewHolder(BaseViewHolder holder, int position) {
    EffectMaterial model = getData(position);
    // A missing model leaves the holder's views showing whatever they held before.
    if (model == null) {
      return;
    }
    if (holder instanceof FaceViewHolder) {
      ((FaceViewHolder) holder).bind(model, selectedItem, position);
    }
  }

  /**
   * Scans the items in order and, on the first id match, selects that item and returns its index.
   * With no match the selection is left untouched and the result equals the item count, for
   * example 5 for a five-item list, one past the last index.
   */
  public int getPositionById(String currentId) {
    int pos = 0;
    for (EffectMaterial item : getItems()) {
      if (item.getItemId().equals(currentId)) {
        setSelectedItem(item);
        return pos;
      }
      pos++;
    }
    return pos;
  }

  public void setSelectedItem(EffectMaterial value) {
    selectedItem = value;
    // Rebinds every row so both the previously selected tile and the newly selected tile refresh
    // their background.
    notifyItemRangeChanged(0, getItems().size(), false);
  }

  @Override
  public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = getLayoutInflater(parent.getContext()).inflate(R.layout.a0i, parent, false);
    int screenWidth = (int) ScreenUtils.getScreenWidth(view.getContext());
    // Each tile takes a 4.5th of the screen width, so 1080 becomes 240, and four full tiles and
    // half of a fifth fit across.
    view.getLayoutParams().width = (int) (screenWidth / 4.5f);
    return new FaceViewHolder(view, listener);
  }

  public static class FaceViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final FrameLayout container;
    public final ImageView image;
    public final TextView name;
    public final MaterialListLayout.MaterialItemClickListener listener;

    public FaceViewHolder(View itemView, MaterialListLayout.MaterialItemClickListener listener) {
      super(itemView);
      container = itemView.findViewById(R.id.ri);
      image = itemView.findViewById(R.id.zt);
      name = itemView.findViewById(R.id.b3f);
      this.listener = listener;
    }

    public void bind(EffectMaterial materialItem, EffectMaterial itemSelected, int pos) {
      // Matches by id equality, so only the item with the selected id counts as selected.
      boolean selected =
          itemSelected != null && materialItem.getItemId().equals(itemSelected.getItemId());
      container.setBackgroundResource(selected ? R.drawable.nv : R.color.si);
      Glide.with(itemView).load(materialItem.getThumbnailUrl()).override(400, 400).into(image);
      name.setText(materialItem.getTitle());
      container.setOnClickListener(
          v -> {
            if (listener != null) {
              listener.onItemClick(pos, materialItem);
            }
          });
    }
  }
}
