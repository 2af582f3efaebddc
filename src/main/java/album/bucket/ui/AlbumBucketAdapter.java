/*
 * Binds a list of album buckets into rows showing a cover, an item count and a name, and tracks
 * one selected bucket by its id. Rows whose id the optional filter rejects are drawn faded and
 * ignore taps. The selected row is fully opaque and other selectable rows are dimmed. A tap on a
 * selectable row stores its id, redraws every row so opacity follows the new selection, then tells
 * the select listener whether the selection moved and at which position.
 */
package album.bucket.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.ImageLoader;
import app.gallery.ui.album.R;
import app.gallery.media.AlbumNameMapper;
import app.album.model.SortableItem;
import app.ad.util.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AlbumBucketAdapter extends BaseRecyclerAdapter<SortableItem> {
    /**
     * Optional predicate on bucket id; only an explicit false result disables a row, so a null
     * filter or a null result leaves the row selectable.
     */
    public Function1<? super Long, Boolean> idFilter;
    /**
     * -1 means nothing is selected yet; binding position 0 then adopts that row's bucket id.
     */
    public long selectedId = -1L;
    /**
     * Receives (changed, position) after each tap on a selectable row.
     */
    public Function2<? super Boolean, ? super Integer, Unit> selectListener;

    public final boolean isChinese() {
        String language = DisplayUtils.getDefaultLocale().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefaultLocale().language");
        // Case-sensitive substring test on the default locale's language code.
        return StringsKt.contains(language, "zh", false);
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View view = this.getLayoutInflater(context).inflate(R.layout.album_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "getLayoutInflater(parent.context).inflate(\n                R.layout.album_list_item,\n                parent,\n                false\n            )");
        return new AlbumBucketViewHolder(view);
    }

    /**
     * Called by every row's click listener; canSelect and position are the values captured when
     * the row was last bound.
     */
    public static final void onItemClick(boolean canSelect, AlbumBucketAdapter $this, SortableItem data, int position, View it) {
        Intrinsics.checkNotNullParameter( $this, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        if (!canSelect) {
            return;
        }

        // changed is false when the already selected bucket is tapped again, and the listener is
        // still called in that case.
        boolean changed = $this.selectedId != data.getBucketId();
        $this.selectedId = data.getBucketId();
        // Every row is rebound because the previously selected row must drop back to 0.4 opacity.
        $this.notifyDataSetChanged();
        Function2 listener = (Function2)$this.getSelectListener();
        if (listener != null) {
            listener.invoke(changed, position);
        }

    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        SortableItem data = this.getData(position);
        if (data != null) {
            // Falls back to the first row only while no id has been set, e.g. when the host passed
            // -1 for an empty starting list.
            if (this.selectedId == -1L && position == 0) {
                this.selectedId = data.getBucketId();
            }

            boolean isBucketHolder = viewHolder instanceof AlbumBucketViewHolder;
            Object holderObject = null;
            if (isBucketHolder) {
                holderObject = viewHolder;
            }

            AlbumBucketViewHolder holder = (AlbumBucketViewHolder)holderObject;
            if (holder != null) {
                Function1 filter = this.getIdFilter();
                Boolean allowed;
                if (filter != null) {
                    allowed = (Boolean)filter.invoke(data.getBucketId());
                } else {
                    allowed = null;
                }

                // XOR with true negates the equality: an allowed value of FALSE gives false, while
                // TRUE or null gives true.
                boolean canSelect = Intrinsics.areEqual(allowed, Boolean.FALSE) ^ true;
                float alpha;
                // Opacity is 0.15 for disabled rows, 1.0 for the selected one and 0.4 for other
                // selectable rows.
                if (!canSelect) {
                    alpha = 0.15F;
                } else if (this.selectedId == data.getBucketId()) {
                    alpha = 1.0F;
                } else {
                    alpha = 0.4F;
                }

                ImageView cover = holder.getCover();
                if (cover != null) {
                    // The item's subtitle is handed to the loader as the image source, with the
                    // placeholder drawable as fallback.
                    ImageLoader.loadIntoWithDefaults(cover, data.getSubtitle(), R.drawable.shape_album_cover_placeholder, 0, null, false, false, 88, (Object)null);
                    float coverAlpha;
                    // The cover is dimmed only for disabled rows; a selectable but unselected row
                    // keeps a fully opaque cover while its text sits at 0.4.
                    if (canSelect) {
                        coverAlpha = 1.0F;
                    } else {
                        coverAlpha = alpha;
                    }

                    cover.setAlpha(coverAlpha);
                }

                TextView countView = holder.getMediaCountView();
                if (countView != null) {
                    countView.setText(String.valueOf(data.getCount()));
                    countView.setAlpha(alpha);
                }

                String name;
                // Under a Chinese locale the bucket title goes through the mapper, and a null
                // result falls back to the raw title.
                if (this.isChinese()) {
                    AlbumNameMapper mapper = AlbumNameMapper.INSTANCE;
                    String bucketName = data.getTitle();
                    Intrinsics.checkNotNullExpressionValue(bucketName, "data.bucketName");
                    String translated = mapper.translateAlbumTitle(bucketName);
                    if (translated == null) {
                        translated = data.getTitle();
                    }

                    name = translated;
                } else {
                    name = data.getTitle();
                }

                String displayName = name;
                TextView nameView = holder.getNameView();
                if (nameView != null) {
                    nameView.setText(displayName);
                    nameView.setAlpha(alpha);
                }

                View itemView = holder.itemView;
                final int clickedPosition = position;
                final boolean clickable = canSelect;

                // The listener is replaced on every bind so the captured position and
                // selectability match the row's current data.
                itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View it) {
                        AlbumBucketAdapter.onItemClick(clickable, AlbumBucketAdapter.this, data, clickedPosition, it);
                    }
                }));
            }
        }

    }

    public final Function1<Long, Boolean> getIdFilter() {
        return (Function1<Long, Boolean>)this.idFilter;
    }

    public final void setIdFilter(Function1<? super Long, Boolean> filter) {
        this.idFilter = filter;
    }

    public final void setSelectedId(long id) {
        this.selectedId = id;
    }

    public final Function2<Boolean, Integer, Unit> getSelectListener() {
        return (Function2<Boolean, Integer, Unit>)this.selectListener;
    }

    public final void setOnSelectListener(Function2<? super Boolean, ? super Integer, Unit> listener) {
        this.selectListener = listener;
    }
}
