/*
 * Shows album pictures in a three-column grid whose adapter reports taps back to this fragment.
 * Selection, unselection, preview, crop, sort and max-reached events are passed on to a
 * PictureSelection callback set from outside, and a preview's position goes to the page callback.
 * Pages arrive through renderPages, which first takes the selected ids from AppConfigValues' last
 * layer and then hands the pictures to the adapter. The grid's scroll state decides when Glide
 * image requests pause or resume and when the preloader is told about it.
 */
package album.bucket.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.gallery.ui.album.R.id;
import app.gallery.ui.album.R.layout;
import app.gallery.ui.album.R.string;
import app.gallery.ui.album.view.PictureSelection;
import app.album.ui.AlbumPhotoAdapter;
import app.album.ui.AlbumGridListener;
import app.gallery.core.album.portrait.AlbumPicturesPresenter;
import app.page.ui.PageCallback;
import app.page.ui.PageRenderer;
import app.ui.page.base.PageFragment;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.album.model.Picture;

/**
 * Grid page of album pictures. It forwards selection, crop and sort events to the PictureSelection callback
 * and page changes to the page cache.
 */
public final class AlbumMediaFragment extends PageFragment implements PageRenderer, AlbumGridListener {
    /**
     * Told when a fling starts and when scrolling stops; while it is null, those scroll events
     * notify nothing.
     */
    public AlbumBucketCallback preloader;

    public final AlbumBucketCallback getPreloader() {
        return this.preloader;
    }

    public final void setPreloader(AlbumBucketCallback preloader) {
        this.preloader = preloader;
    }

    public AlbumPhotoAdapter adapter;
    public PageCallback pageCallback;

    /**
     * The adapter is built once with this fragment as its listener, so it exists before onCreate
     * and keeps its items and selection when the view is rebuilt.
     */
    public AlbumMediaFragment() {
        this.adapter = new AlbumPhotoAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same AlbumPicturesPresenter object serves as the page cache and the page callback, so resume and
        // page-change events reach the cache that holds the pages.
        AlbumPicturesPresenter callback = new AlbumPicturesPresenter();
        addLoader(callback);
        this.pageCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layout.fragment_album_media, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the pages each time the fragment comes back to the foreground; the null check
        // covers a resume with no page callback set.
        PageCallback callback = this.pageCallback;
        if (callback != null) {
            callback.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a RecyclerView with id recyclerView, or the cast fails; with no
        // view, the grid is left unconfigured.
        View root = this.getView();
        RecyclerView recyclerView = root == null ? null : (RecyclerView) root.findViewById(id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            SimpleItemAnimator animator;
            if (itemAnimator instanceof SimpleItemAnimator) {
                animator = (SimpleItemAnimator) itemAnimator;
            } else {
                animator = null;
            }

            // Turning off change animations lets cells redraw in place after selection updates,
            // without the default cross-fade.
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
            }

            // Pauses image loading while flinging and resumes it when the list settles
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    FragmentActivity act = AlbumMediaFragment.this.getActivity();
                    if (act != null) {
                        // Glide.with on a destroyed activity throws, so events that arrive while
                        // the fragment is detached or the activity is ending are ignored.
                        if (AlbumMediaFragment.this.isAdded() && !act.isDestroyed() && !act.isFinishing()) {
                            // Only SETTLING (a fling) pauses loading and only IDLE resumes it;
                            // DRAGGING changes nothing, so images keep loading while a finger
                            // drags the list.
                            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                    Glide.with(act).pauseRequests();
                                    AlbumBucketCallback loader = AlbumMediaFragment.this.getPreloader();
                                    if (loader != null) {
                                        loader.onAlbumSelected();
                                    }
                                }
                            } else {
                                Glide.with(act).resumeRequests();
                                AlbumBucketCallback loader = AlbumMediaFragment.this.getPreloader();
                                if (loader != null) {
                                    loader.onAlbumCleared();
                                }
                            }

                        }
                    }
                }
            });
        }

    }

    @Override
    public Context getPageContext() {
        return this.getContext();
    }

    @Override
    public void renderPages(List<? extends Picture> data) {
        AlbumPhotoAdapter whereist = this.adapter;
        // A missing last layer or a null id list becomes an empty list, so the adapter never
        // receives null; the selection is applied before the new items are set.
        AlbumSelector callthere = AppConfigValues.INSTANCE.getLastLayer();
        List<Long> selected;
        if (callthere == null) {
            selected = null;
        } else {
            selected = callthere.getSelectedIds();
        }

        if (selected == null) {
            selected = CollectionsKt.emptyList();
        }

        whereist.setSelectedIds(selected);
        this.adapter.setItems(data);
    }

    /**
     * Unlike renderPages, this redraws the whole grid at once through notifyDataSetChanged.
     */
    public final void setSelectedIds(List<Long> ids) {
        AlbumPhotoAdapter whereist = this.adapter;
        whereist.setSelectedIds(ids);
        whereist.notifyDataSetChanged();
    }

    @Override
    public void onPreview(ArrayList<Picture> list, int position) {
        PageCallback callback = this.pageCallback;
        if (callback != null) {
            callback.onPictureSelected(position);
        }

    }

    @Override
    public void onSelect(Picture picture, int position) {
        PictureSelection pictureSelection = this.callback;
        if (pictureSelection != null) {
            pictureSelection.addPicture(picture);
        }

    }

    @Override
    public void onUnselect(Picture picture, int position) {
        PictureSelection pictureSelection = this.callback;
        if (pictureSelection != null) {
            pictureSelection.removePicture(picture);
        }

    }

    /**
     * The sticker string is passed along with the pictures and position as the text for the
     * callback's addAlbumAt.
     */
    @Override
    public void previewPictures(ArrayList<Picture> data, int position) {
        PictureSelection pictureSelection = this.callback;
        if (pictureSelection != null) {
            String text = this.getString(string.sticker);
            pictureSelection.addAlbumAt(data, position, text);
        }

    }

    /**
     * Replaces the adapter's selected ids, then unchecks the given picture; no full redraw is
     * requested here.
     */
    public final void addPicture(List<Long> ids, Picture picture) {
        AlbumPhotoAdapter whereist = this.adapter;
        whereist.setSelectedIds(ids);
        whereist.uncheckPicture(picture);
    }

    @Override
    public void openPicture(String path) {
        // Does nothing when detached; the crop screen is started from the activity with request
        // code 5000, so its result goes to the activity's onActivityResult, not this fragment's.
        ComponentActivity whereAmI = this.getActivity();
        if (whereAmI == null) {
            return;
        } else {
            Intent callthere = new Intent(whereAmI, AlbumCropActivity.class);
            Intent intent = callthere.putExtra("image_path", path);
            whereAmI.startActivityForResult(intent, 5000);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onMaxReached() {
        // Reaching the maximum clears the callback's selection.
        PictureSelection pictureSelection = this.callback;
        if (pictureSelection != null) {
            pictureSelection.clear();
        }

    }

    @Override
    public boolean isMultiSelect() {
        // Multi-select follows whether the callback is shown; with no callback it is false.
        PictureSelection pictureSelection = this.callback;
        return pictureSelection == null ? false : pictureSelection.isShown();
    }

    @Override
    public void onClick() {
        // Forwards a click to the callback as a sort request.
        PictureSelection pictureSelection = this.callback;
        if (pictureSelection != null) {
            pictureSelection.sort();
        }

    }

    /**
     * Every forwarding method null-checks this field, so events are dropped until setCallback is
     * called.
     */
    public PictureSelection callback;

    public final void setCallback(PictureSelection callback) {
        this.callback = callback;
    }


}
