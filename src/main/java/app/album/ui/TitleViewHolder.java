/*
 * Holds a header row. bind writes the given text into titleView and skips that when the layout has
 * no such view.
 */
package app.album.ui;

import android.view.View;
import android.widget.TextView;

import app.gallery.core.album.R;
import app.lazyload.fragment.BaseRecyclerAdapter;

public final class TitleViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final TextView title;

    public TitleViewHolder(View v, AlbumGridListener albumGridListener) {
        super(v);
        title = itemView.findViewById(R.id.titleView);
    }

    public final void bind(String bean) {
        if (title != null) title.setText(bean);
    }
}
