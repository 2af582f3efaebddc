/*
 * Holds the cover image, name view and media-count view of one album row, looked up once when the
 * holder is created.
 */
package album.bucket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.gallery.ui.album.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumBucketViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView cover;
    public final TextView nameView;
    public final TextView mediaCountView;

    /**
     * Each lookup yields null if the layout lacks that id, which is why the adapter null-checks
     * every getter.
     */
    public AlbumBucketViewHolder( View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.cover = (ImageView)v.findViewById(R.id.album_cover);
        this.nameView = (TextView)v.findViewById(R.id.album_name);
        this.mediaCountView = (TextView)v.findViewById(R.id.album_media_count);
    }

    public final TextView getMediaCountView() {
        return this.mediaCountView;
    }

    public final TextView getNameView() {
        return this.nameView;
    }

    public final ImageView getCover() {
        return this.cover;
    }
}
