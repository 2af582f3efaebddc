/*
 * Shows each PieceGroupRenderer layout as a non-interactive preview in a RecyclerView, filled with
 * a shared list of bitmaps, and reports a tapped layout with its piece count to a listener.
 * setData swaps both lists and redraws every row. The listener is read when a row is tapped, so
 * setting it after binding still takes effect.
 */
package app.collage.ui.fragment.pager;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.share.PuzzlePreviewView;

import app.collage.ui.fragment.pager.custom.AdConfigProxy;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;
import app.grid.layout.presets.GridPresetBase;
import com.lanvorio.mmcameracts.R;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.PuzzleViewHolder> {

    public List<PieceGroupRenderer> layouts = new ArrayList<>();

    public List<Bitmap> bitmaps = new ArrayList<>();


    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {

        public PuzzlePreviewView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(ViewIds.puzzle);
        }
    }

    @Override
    public int getItemCount() {
        // The null check is needed because setData stores whatever list it is given, including
        // null.
        return layouts == null ? 0 : layouts.size();
    }

    @Override
    public void onBindViewHolder(final PuzzleViewHolder holder, int position) {
        final PieceGroupRenderer layout = layouts.get(position);
        // Outlines are drawn and touch is switched off so the preview only displays the layout.
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        holder.puzzleView.setTouchEnable(false);
        holder.puzzleView.setPuzzleLayout(layout);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stays 0 when the layout is neither an AdConfigProxy nor a
                // GridPresetBase.
                if (listener != null) {
                    int cellCount = 0;
                    if (layout instanceof AdConfigProxy){
                        cellCount = ((AdConfigProxy) layout).getPieceCount();
                    }else if (layout instanceof GridPresetBase) {
                        cellCount = ((GridPresetBase) layout).getCellCount();
                    }
                    listener.onItemClick(layout, cellCount);
                }
            }
        });
        // With no bitmaps, the preview shows the layout without any pieces added.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            int size = bitmaps.size();
            final int totalCount = layout.getPieceTotal();
            // Example: with 2 bitmaps and 5 pieces, the index modulo 2 picks bitmaps 0, 1, 0, 1,
            // 0.
            if (totalCount > size) {
                // Repeat the available bitmaps until every piece has one
                for (int index = 0; index < totalCount; index++) {
                    holder.puzzleView.addPiece(bitmaps.get(index % size));
                }
            } else {
                // When there are at least as many bitmaps as pieces, the whole list is passed at
                // once.
                holder.puzzleView.addPieces(bitmaps);
            }

        }
    }

    public void setData(List<PieceGroupRenderer> layouts, List<Bitmap> bitmaps) {
        this.layouts = layouts;
        this.bitmaps = bitmaps;
        // Every row is rebound because either list may have changed completely.
        notifyDataSetChanged();
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is passed only for layout params, since RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_puzzle, parent, false);
        return new PuzzleViewHolder(view);
    }

    public OnPuzzleItemClickListener listener;

    public void setListener(OnPuzzleItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPuzzleItemClickListener {

        /**
         * 点击事件回调
         */
        void onItemClick(PieceGroupRenderer layout, int cells);

    }


}
