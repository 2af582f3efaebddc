/*
 * Lists background pictures as RecyclerView rows, reading the count, ids, preview urls and titles
 * from the shared PuzzleBgConfig. Each bind loads the preview with Glide. It then looks up the
 * downloaded material by id to choose between the download badge and the plain state. The row at
 * selectedPosition gets a border. Clicks go to the OnItemClickListener, while the caller changes
 * row state through setSelectedPosition and showProgress.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.widget.round.RoundRelativeLayout;

import com.bumptech.glide.Glide;

import app.ad.util.DisplayUtils;
import app.camera.core.ImageLoader;
import app.widget.puzzle.view.edit.cache.PuzzleBgConfig;
import app.material.db.SolidMaterial;
import app.material.db.MaterialRepository;
import app.collage.ui.fragment.pager.R;
import app.collage.ui.fragment.pager.ImageUtils;

/**
 * 背景
 */

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.PictureHolder> {

    /**
     * Shared instance from PuzzleBgConfig.getInstance(). getItemCount and every bind read from it,
     * so a change to its contents is shown only after a notify call.
     */
    public final PuzzleBgConfig bgConfig;
    public Context context;
    /**
     * -1 means no row is selected, because no adapter position is negative.
     */
    public int selectedPosition = -1;

    public BackgroundAdapter(Context context) {
        this.context = context;
        this.bgConfig = PuzzleBgConfig.getInstance();
    }

    @Override
    public int getItemCount() {
        return bgConfig.getCount();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        String id = bgConfig.getId(position);
        String url = bgConfig.getPUrl(position);
        String text = bgConfig.getTitle(position);
        Glide.with(context).load(ImageLoader.addWebpFormat(url))
                .placeholder(R.drawable.a_logo_app_placeholder_icon)
                .into(holder.background);
        // A null material and a local path that is not an image both count as not downloaded, and
        // both show the download badge.
        SolidMaterial material = MaterialRepository.INSTANCE.getMaterial(context, id);
        if (null != material) { // 已经下载
            if (ImageUtils.isImage(material.getLocal())) {
                // A downloaded row counts as ready only when it is selected. showReady and
                // showIdle both hide the badge, the progress bar and the overlay.
                if (selectedPosition == position) {
                    showReady(holder);
                } else {
                    showIdle(holder);
                }
            } else {
                showDownload(holder);
            }
        } else {
            showDownload(holder);
        }

        // The lambda captures position and material as they were at bind time, so a click before
        // the next rebind reports those values. A click does nothing while no listener is set.
        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(id, text, position, holder, material);
            }
        });
        if (selectedPosition == position) {
            holder.selected.setBackgroundResource(R.drawable.common_bac_selected_border);
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        // The first row gets 16dp at its start edge and 4dp at its end, and every other row gets
        // 4dp on both sides, which gives the list a wider leading gap.
        if (position == 0) {
            setMargins(holder, 16, 4);
        } else {
            setMargins(holder, 4, 4);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public final void showIdle(PictureHolder holder) {
        holder.downloadFlag.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        holder.obscuration.setVisibility(View.GONE);
    }

    /**
     * notifyDataSetChanged rebinds every row, which removes the border from the old row and draws
     * it on the new one. Passing -1 removes the border from all rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void showDownload(PictureHolder holder) {
        holder.downloadFlag.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.GONE);
        holder.obscuration.setVisibility(View.GONE);
    }

    public final void showReady(PictureHolder holder) {
        holder.downloadFlag.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        holder.obscuration.setVisibility(View.GONE);

    }

    @Override
    @NonNull
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which Glide and dpToPx then use in
        // later binds.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(com.lanvorio.mmcameracts.R.layout.item_puzzle_background_pic, parent, false);
        return new PictureHolder(itemView);
    }

    /**
     * Shows the progress bar and the overlay and hides the download badge. SeekBar.setProgress
     * clamps the value to the bar's range.
     */
    public void showProgress(PictureHolder holder, int progress) {
        holder.progress.setVisibility(View.VISIBLE);
        holder.progress.setProgress(progress);
        holder.obscuration.setVisibility(View.VISIBLE);
        holder.downloadFlag.setVisibility(View.GONE);
    }

    public OnItemClickListener listener;

    /**
     * Converts both dp values to pixels with this adapter's context. The cast needs colorView's
     * layout params to be RecyclerView.LayoutParams, which holds when colorView is the row's root
     * view.
     */
    public final void setMargins(@NonNull PictureHolder holder, float leftDp, float rightDp) {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        layoutParams.setMarginStart(DisplayUtils.dpToPx(context, leftDp));
        layoutParams.setMarginEnd(DisplayUtils.dpToPx(context, rightDp));
        holder.colorView.setLayoutParams(layoutParams);
    }

    /**
     * Receives the clicked row's id, title, position and holder, plus the material found at bind
     * time, which may be null.
     */
    public interface OnItemClickListener {

        void onItemClick(String id, String text, int position, PictureHolder holder, SolidMaterial material);
    }


    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them instead
     * of searching the layout again.
     */
    public static class PictureHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public ImageView selected;
        public RoundRelativeLayout colorView;
        public SeekBar progress;
        public View obscuration;
        public ImageView selectIcon;
        public ImageView downloadFlag;

        public PictureHolder(View view) {
            super(view);
            background = view.findViewById(com.lanvorio.mmcameracts.R.id.iv_background);
            selected = view.findViewById(com.lanvorio.mmcameracts.R.id.iv_selected);
            colorView = view.findViewById(com.lanvorio.mmcameracts.R.id.rarl_color);
            progress = view.findViewById(com.lanvorio.mmcameracts.R.id.support_skbar_progress);
            selectIcon = view.findViewById(com.lanvorio.mmcameracts.R.id.img_select);
            obscuration = view.findViewById(com.lanvorio.mmcameracts.R.id.obscuration_view);
            downloadFlag = view.findViewById(com.lanvorio.mmcameracts.R.id.img_download_flag);
        }
    }
}
