/*
 * Lists collage layout previews behind a leading "random" button. Adapter position 0 is the
 * button, and position p shows layouts[p - 1]. selectedPosition holds an adapter position and
 * drives the highlighted border. Both the random button and a preview click work out a template
 * type and id from the layout's class, report them to the listener, then rebind everything so the
 * highlight moves. setData replaces the layouts and the bitmaps drawn into each preview.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.collage.ui.fragment.pager.R;
import app.grid.layout.presets.GridPresetBase;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;
import app.collage.ui.fragment.pager.pager.LayoutItem;
import base.core.ui.common.RandomUtil;
import common.widget.round.RoundRelativeLayout;
import app.share.PuzzleView;

public class PuzzleLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_RANDOM = 0;
    private static final int TYPE_LAYOUT = 1;
    public List<PieceGroupRenderer> layouts = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Stored in adapter terms, so the default 1 means the first layout. Position 0 is never
     * highlighted by the layout branch.
     */
    public int selectedPosition = 1;
    public PuzzleLayoutListener listener;
    /**
     * A layout index, not an adapter position. It starts at 0, so when several layouts exist the
     * first random pick avoids layout 0.
     */
    public int lastRandomIndex;
    /**
     * Captured from the parent in onCreateViewHolder.
     */
    public RecyclerView recyclerView;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_RANDOM;
        return TYPE_LAYOUT;
    }

    // Position 0 is the random button; layouts start at position 1.
    @Override
    public int getItemCount() {
        // A null list yields no items at all, not even the random button.
        return layouts == null ? 0 : layouts.size() + 1;
    }
    public static class RandomViewHolder extends RecyclerView.ViewHolder {
        public RoundRelativeLayout randomView;
        public ImageView iconView;

        public RandomViewHolder(@NonNull View itemView) {
            super(itemView);
            randomView = itemView.findViewById(com.lanvorio.mmcameracts.R.id.rarl_random);
            iconView = itemView.findViewById(com.lanvorio.mmcameracts.R.id.iv_random);
        }
    }
    public static class LayoutViewHolder extends RecyclerView.ViewHolder {
        public PuzzleView puzzleView;
        public FrameLayout selectedFrame;

        public LayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(com.lanvorio.mmcameracts.R.id.puzzle);
            selectedFrame = itemView.findViewById(com.lanvorio.mmcameracts.R.id.fl_selected);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RandomViewHolder) {
            RandomViewHolder randomHolder = (RandomViewHolder) holder;
            randomHolder.itemView.setOnClickListener(v -> {
                // With no layouts the click does nothing.
                if (listener != null && !layouts.isEmpty()) {
                    // Pick a layout other than the previous random pick.
                    int index = RandomUtil.randomInt(0, layouts.size());
                    // The size guard stops the loop when only one layout exists, because then the
                    // same index is the only choice.
                    while (index == lastRandomIndex && layouts.size() > 1) {
                        index = RandomUtil.randomInt(0, layouts.size());
                    }
                    lastRandomIndex = index;
                    // Converts the index to an adapter position. For example, a random index of 2
                    // highlights position 3.
                    selectedPosition = index + 1;
                    PieceGroupRenderer layout = layouts.get(index);
                    // Type 0 marks a LayoutItem and type 1 a GridPresetBase. Any other renderer is
                    // reported as type 0 with id 0.
                    int templateType = 0;
                    int id = 0;
                    if (layout instanceof LayoutItem) {
                        templateType = 0;
                        id = ((LayoutItem) layout).getLayoutId();
                    } else if (layout instanceof GridPresetBase) {
                        templateType = 1;
                        id = ((GridPresetBase) layout).getPresetId();
                    }
                    listener.onRandomSelected(layout, id, templateType, selectedPosition);
                    notifyDataSetChanged();
                }
            });
            // The random cell always gets the selected border, whatever the current selection is.
            randomHolder.randomView.setBackgroundResource(R.drawable.common_bac_selected_border);
            randomHolder.iconView.setImageResource(R.drawable.puzzle_icon_random);
        }
        if (holder instanceof LayoutViewHolder) {
            LayoutViewHolder layoutHolder = (LayoutViewHolder) holder;
            // Subtract 1 to skip the random button at position 0.
            PieceGroupRenderer layout = layouts.get(position - 1);

            layoutHolder.puzzleView.setNeedDrawLine(true);
            layoutHolder.puzzleView.setNeedDrawOuterLine(true);
            layoutHolder.puzzleView.setTouchEnable(false);
            layoutHolder.puzzleView.setPuzzleLayout(layout);
            layoutHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position here was captured at bind time and equals the layout index + 1.
                    selectedPosition = position;
                    int templateType = 0;
                    int id = 0;
                    if (layout instanceof LayoutItem) {
                        templateType = 0;
                        id = ((LayoutItem) layout).getLayoutId();
                    } else if (layout instanceof GridPresetBase) {
                        templateType = 1;
                        id = ((GridPresetBase) layout).getPresetId();
                    }
                    listener.onLayoutSelected(layout, id, templateType, position);
                    notifyDataSetChanged();
                }
            });
            // Hidden frames use GONE, so only the selected preview shows a border.
            if (selectedPosition == position) {
                layoutHolder.selectedFrame.setBackgroundResource(R.drawable.common_bac_selected_border);
                layoutHolder.selectedFrame.setVisibility(View.VISIBLE);
            } else {
                layoutHolder.selectedFrame.setBackgroundResource(R.drawable.common_bac_unselected_border);
                layoutHolder.selectedFrame.setVisibility(View.GONE);
            }

            // With null or empty bitmaps the preview shows the layout outline with no pictures.
            if (bitmaps != null && !bitmaps.isEmpty()) {
                int size = bitmaps.size();
                int area = layout.getPieceCount();

                // Repeat the bitmaps when the layout has more pieces than pictures.
                if (area > size) {
                    // Pictures cycle by modulo. For example, 4 pieces and 3 bitmaps use bitmaps 0,
                    // 1, 2, 0.
                    for (int i = 0; i < area; i++) {
                        layoutHolder.puzzleView.addPiece(bitmaps.get(i % size));
                    }
                } else {
                    layoutHolder.puzzleView.addPieces(bitmaps);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent passed here is the RecyclerView itself, so the cast holds.
        recyclerView = (RecyclerView) parent;
        if (viewType == TYPE_RANDOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.lanvorio.mmcameracts.R.layout.item_puzzle_layout_random, parent, false);
            return new RandomViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.lanvorio.mmcameracts.R.layout.item_puzzle_layout, parent, false);
            return new LayoutViewHolder(view);
        }
    }

    public void setData(List<PieceGroupRenderer> layouts, List<Bitmap> bitmaps) {
        // Both lists are stored as given. A null layouts list is allowed and counts as zero items.
        this.layouts = layouts;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    public void setListener(PuzzleLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Each position passed to these callbacks is an adapter position, that is, the layout index +
     * 1.
     */
    public interface PuzzleLayoutListener {
        void onLayoutSelected(PieceGroupRenderer layout, int id, int templateType, int position);

        void onRandomSelected(PieceGroupRenderer layout, int id, int templateType,int position);
    }

    /**
     * Takes an adapter position, so selecting layout index i means passing i + 1.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
