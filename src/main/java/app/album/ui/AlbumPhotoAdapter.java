/*
 * Shows a mixed grid where each list item picks its own row kind: a String becomes a header row, a
 * GalleryGuideInfo a guide row, a Picture whose getType() is 1 an ad row when an ad config exists,
 * and anything else a photo cell. getItemViewType turns each item into a numeric code, and
 * createItemViewHolder builds the holder for that code. bindItemViewHolder then dispatches on the
 * holder's class and fetches the item at that position. The listener, the selected-id list and the
 * click handler are shared from this adapter into its holders.
 */
package app.album.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.gallery.core.album.R;
import app.ads.rows.BannerViewHolder;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.album.model.AdListAdapter;
import app.album.model.GalleryGuideInfo;
import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.lazyload.fragment.BaseRecyclerAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AlbumPhotoAdapter extends BaseRecyclerAdapter<Object> {
    public AlbumGridListener maskLayer;
    /**
     * The list is final, so each photo cell gets this same object on bind, and setSelectedIds
     * refills it in place rather than swapping it.
     */
    public final ArrayList<Long> selectedIds;
    /**
     * Holds the itemView of the guide row most recently created or bound.
     */
    public View currentView = null;

    public AlbumPhotoAdapter(AlbumGridListener maskLayer) {
        this.maskLayer = maskLayer;
        // Creating an adapter turns the app-wide selection flag off.
        AppConfigValues.INSTANCE.setSelectionEnabled(false);
        selectedIds = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, "Today" gives 2 and a Picture with getType() 5 gives 1.
        Object data = getData(position);
        int type = 1;
        if (data instanceof String) {
            type = 2;
        } else if (data instanceof GalleryGuideInfo) {
            type = 4;
        } else if (data instanceof Picture && ((Picture) data).getType() == 1) {
            type = 5;
        }
        return type;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        Picture picture = null;
        String bean = null;

        // Each branch checks the item's type again and returns without binding if it does not
        // match its holder.
        if (viewHolder instanceof CheckPhotoHolder) {
            Object data = getData(position);
            if (data instanceof Picture) {
                picture = (Picture) data;
            }
            if (picture == null) {
                return;
            }
            ((CheckPhotoHolder) viewHolder).bind(picture, selectedIds, position, this);
        } else if (viewHolder instanceof TitleViewHolder) {
            Object data = getData(position);
            if (data instanceof String) {
                bean = (String) data;
            }
            if (bean == null) {
                return;
            }
            ((TitleViewHolder) viewHolder).bind(bean);
        } else if (viewHolder instanceof PictureViewHolder) {
            ((PictureViewHolder) viewHolder).bind();
        } else if (viewHolder instanceof PhotoHolder) {
            GalleryGuideInfo guideInfo = null;
            Object data = getData(position);
            if (data instanceof GalleryGuideInfo) {
                guideInfo = (GalleryGuideInfo) data;
            }
            if (guideInfo == null) {
                return;
            }
            ((PhotoHolder) viewHolder).bind(guideInfo, position);
            // This runs again on every bind, so getCurrentView follows the latest guide row shown.
            currentView = viewHolder.itemView;
        } else if (viewHolder instanceof BannerViewHolder) {
            ((BannerViewHolder) viewHolder).bind(position);
        }
    }


    /**
     * Ad rows read this through getClickHandler only when a click happens, so a handler set after
     * they were created still applies.
     */
    public Function1<? super Integer, Unit> clickHandler;


    /**
     * This does not call notify, so visible cells pick up the new selection on their next bind.
     */
    public final void setSelectedIds(List<Long> data) {
        selectedIds.clear();
        selectedIds.addAll(data);
    }

    public final View getCurrentView() {
        return currentView;
    }

    public final Function1<Integer, Unit> getClickHandler() {
        return (Function1<Integer, Unit>) clickHandler;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder;
        // These codes match getItemViewType, and code 1 or any unknown code falls to the plain
        // photo cell.
        switch (viewType) {
            case 2:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_timeline_header_view, parent, false);
                AlbumGridListener headerMaskLayer = this.maskLayer;
                holder = new TitleViewHolder(headerView, headerMaskLayer);
                break;
            case 3:
                View cameraView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media_camera, parent, false);
                View view = cameraView;
                AlbumGridListener cameraMaskLayer = this.maskLayer;
                holder = new PictureViewHolder(view, cameraMaskLayer);
                break;
            case 4:
                View guideView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media_camera, parent, false);
                AlbumGridListener guideMaskLayer = this.maskLayer;
                holder = new PhotoHolder(guideView, guideMaskLayer);
                // The view is recorded at creation as well, before the first bind.
                setCurrentView(holder.itemView);
                break;
            case 5:
                // The ad config comes from the last selector's options, and a null anywhere in
                // that chain means no ad.
                AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                ReadOnlyOptions options = selector == null ? null : selector.getOptions();

                // check if ad is available
                AdListAdapter adListAdapter = null;
                if (options != null) {
                    adListAdapter = options.getAdConfig();
                }

                if (adListAdapter != null) {
                    // The wrapper unboxes the position and forwards it to the current click
                    // handler. It returns null when no handler is set.
                    holder = adListAdapter.createAdViewHolder(parent, new Function1() {
                        public Unit handleClick(int position) {
                            Function1<Integer, Unit> handler = getClickHandler();
                            return handler == null ? null : handler.invoke(position);
                        }

                        @Override
                        public Object invoke(Object p1) {
                            return handleClick(((Number) p1).intValue());
                        }

                    });
                } else {
                    holder = null;
                }

                // If there is no ad config, or the config builds no holder, a type-5 row still
                // renders as a plain photo cell.
                if (holder == null) {
                    View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_album_photo, parent, false);
                    AlbumGridListener photoMaskLayer = this.maskLayer;
                    holder = new CheckPhotoHolder(photoView, photoMaskLayer);
                }
                break;
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_album_photo, parent, false);
                AlbumGridListener defaultMaskLayer = this.maskLayer;
                holder = new CheckPhotoHolder(defaultView, defaultMaskLayer);
                break;
        }
        return holder;
    }

    public final boolean isTitleOrPicture(int position) {
        int itemViewType = getItemViewType(position);
        // This is true for header rows (2) and for the rows that can become ads (5).
        return itemViewType == 2 || itemViewType == 5;
    }

    /**
     * Every Picture whose path matches is unchecked, and TextUtils.equals treats two null paths as
     * equal. The counter only guards against the index overflowing.
     */
    public final void uncheckPicture(Picture picture) {
        int i = 0;
        for (Object obj : getItems()) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (obj instanceof Picture) {
                Picture item = (Picture) obj;
                if (TextUtils.equals(item.path, picture.path)) {
                    item.setChecked(false);
                }
            }
            i = next;
        }

        // A full refresh is used because the matching rows can sit anywhere in the list.
        notifyDataSetChanged();
    }

    public final void clearMaskLayer() {
        // Holders created after this call get a null listener.
        maskLayer = null;
    }

    public final void setClickHandler(Function1<? super Integer, Unit> handler) {
        clickHandler = handler;
    }

    public final void setCurrentView(View view) {
        currentView = view;
    }
}
