/*
 * Caches the delete icon, indicator text and cover image of one list row. They are looked up once
 * in the constructor, so binding code does not search the view tree again.
 */
package app.album.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.core.album.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteIcon;
    public final TextView indicator;
    public final ImageView cover;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout lacks the id, so any of these fields
        // can be null.
        deleteIcon = itemView.findViewById(R.id.iv_delete);
        indicator = itemView.findViewById(R.id.tv_indicator);
        cover = itemView.findViewById(R.id.iv_album_cover);
    }

    public final ImageView getDeleteIcon() {
        return deleteIcon;
    }


    public final TextView getIndicator() {
        return indicator;
    }

    public final ImageView getCover() {
        return cover;
    }
}
