/*
 * Displays one album bucket as a three-column photo grid, or recent photos when no album is set.
 * An AlbumBucketPresenter created in onCreate loads items and pushes them back through
 * showDataListToView or showObjects. Grid clicks reach the presenter, while select and unselect
 * events go to the PictureSelection layer. Selected ids, options and ad configuration all come
 * from the shared AppConfigValues.INSTANCE.getLastLayer() selector. A main-looper handler delays
 * the loading animation, and hideLoadingAnimation, finishLoading and onDestroy clear it so a stale
 * post never runs.
 */
package app.gallery.ui.album.bucket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.util.ArrayList;
import java.util.List;

import app.share.LoopingJsonAnimationView;

import com.lanvorio.mmcameracts.R;
import app.gallery.ui.album.view.PictureSelection;
import app.gallery.ui.album.view.AlbumDataModel;
import app.gallery.media.GuideLeaveTracker;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.album.ui.AlbumPhotoAdapter;
import album.bucket.ui.AlbumBucketCallback;
import app.album.ui.AlbumGridListener;
import com.bramerel.edit.gallery.presenter.AlbumBucketPresenter;
import app.album.model.SortableItem;
import app.album.model.AdProxy;
import app.album.model.AdVisibility;
import app.album.model.ReadOnlyOptions;
import app.album.model.AdListAdapter;
import app.album.model.AdStateListener;
import app.album.model.Picture;
import app.page.ui.PageHost;
import app.config4.FeatureConfig;
import app.common.ui.core.ads.AlbumAdState;
import app.ui.page.base.PageFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlbumFragment
        extends PageFragment
        implements PageHost, AlbumGridListener {

    /**
     * One-shot flag: showAd clears it after its first run with a live view, so the ad container is
     * set up at most once per fragment instance.
     */
    public boolean shouldLoadAd = true;
    /**
     * Built in the instance initializer with this fragment as its listener; the grid, selection
     * refreshes and the cut-out guide all share it.
     */
    public final AlbumPhotoAdapter adapter;
    /**
     * Bound to the main looper so posted work can touch views; every clear uses
     * removeCallbacksAndMessages(null), which drops all pending posts at once.
     */
    public final Handler handler;

    /**
     * Null means the recent-photos view; onResume and update then pass bucket id -1 to the
     * presenter.
     */
    public SortableItem album;

    /**
     * Stays null until onCreate, so every caller null-checks it and events that arrive earlier are
     * dropped.
     */
    public AlbumBucketPresenter filterGroup;
    public AlbumBucketCallback bucketCallback;
    /**
     * Supplied by the host through setLayer and cleared in onDestroy, so calls after destruction
     * become no-ops.
     */
    public PictureSelection layer;

    /**
     * Once true, update ignores new albums, and showDataListToView returns early while the
     * selector's ad visibility reports visible.
     */
    public boolean guideShown = false;

    /**
     * Gates every log call in this class; off by default.
     */
    public static boolean DEBUG = false;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion() {
        }

        /**
         * Stores the album through setAlbum on the new instance rather than through a Bundle.
         */
        public final AlbumFragment newInstance(SortableItem album) {
            AlbumFragment fragment = new AlbumFragment();
            fragment.setAlbum(album);
            return fragment;
        }

        /**
         * Delegates to the no-argument constructor; the marker parameter is never read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void finishLoading() {
        if (layer != null) {
            layer.hideAll();
        }
        // Clearing before posting means repeated calls leave at most one animation pending.
        handler.removeCallbacksAndMessages(null);
        int count = 0;
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        AlbumDataModel dataModel = selector == null ? null : selector.getAlbumDataModel();
        if (dataModel != null) {
            count = dataModel.getSize();
        }
        if (count > 0) {
            int finalCount = count;
            handler.postDelayed(() -> showLoadingAnimation(this, finalCount), 1000L);
        }
    }

    @Override
    public void showObjects(List<Object> list) {
        adapter.setItems(list);
    }

    public final void setBucketCallback(AlbumBucketCallback albumBucketCallback) {
        this.bucketCallback = albumBucketCallback;
    }

    public final AlbumBucketCallback getBucketCallback() {
        return bucketCallback;
    }

    public final void setLayer(PictureSelection callback2) {
        this.layer = callback2;
    }

    {
        // Runs before any constructor body, so adapter and handler are set by the time any
        // lifecycle callback fires.
        AlbumPhotoAdapter photoAdapter = new AlbumPhotoAdapter(this);
        // Forwards the index chosen in the adapter to the filter group
        final class SelectIndexHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // Unboxes the index the adapter passes as an Object.
                return invokeAt(((Number) o).intValue());
            }

            /**
             * Returns Unit when the presenter received the click, or null when it does not exist
             * yet (before onCreate).
             */
            public final Unit invokeAt(int index) {
                AlbumBucketPresenter filterGroup2 = filterGroup;
                if (filterGroup2 != null) {
                    filterGroup2.onItemClick(index);
                    return Unit.INSTANCE;
                }
                return null;
            }

            SelectIndexHandler() {
                super(1);
            }
        }
        photoAdapter.setClickHandler(new SelectIndexHandler());
        adapter = photoAdapter;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void showDataListToView(List<? extends Object> list) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isAdded() || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (DEBUG) {
            Log.d("AlbumMediaFragment", "showDataListToView() called  with: dataSize = [" + list.size() + "]");
        }
        if (guideShown) {
            AdVisibility adVisibility = null;
            AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
            if (selector != null) {
                ReadOnlyOptions options = selector.getOptions();
                if (options != null) {
                    adVisibility = options.getAdVisibility();
                }
            }
            if (adVisibility != null && adVisibility.isVisible()) {
                return;
            }
        }
        // With an empty list only the no-photo layout is shown; the adapter keeps its previous
        // items in this branch.
        if (list.isEmpty()) {
            View view = getView();
            view = view == null ? null : view.findViewById(R.id.no_photo_gallery_layout);
            RelativeLayout relativeLayout = (RelativeLayout) view;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            View view = getView();
            view = view == null ? null : view.findViewById(R.id.no_photo_gallery_layout);
            RelativeLayout relativeLayout = (RelativeLayout) view;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
            // Selected ids come from the shared selector, or an empty list if there is none. They
            // are set before setItems so the new items are bound against the current selection.
            AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
            List<Long> list2 = selector == null ? null : selector.getSelectedIds();
            if (list2 == null) {
                list2 = CollectionsKt.emptyList();
            }
            adapter.setSelectedIds(list2);
            adapter.setItems(list);
            View view2 = getView();
            view2 = view2 == null ? null : view2.findViewById(R.id.recyclerView);
            RecyclerView recyclerView = (RecyclerView) view2;
            if (recyclerView != null) {
                // Deferred onto the RecyclerView's queue so the guide lookup runs after this call
                // returns and the new rows have had a chance to lay out.
                recyclerView.post(() -> showGuideSafely(AlbumFragment.this));
            }
        }
        // The threshold is strict: 101 items call showAd, 100 do not. Both branches still fall
        // through to hideLoadingAnimation.
        int size = list.size();
        if(size>100){
            showAd();
        }else{
            if(AlbumFragment.DEBUG) {
                Log.d("AlbumMediaFragment","photo size is "+size+",less than 100,load ad ignore");
            }
        }
        hideLoadingAnimation();
    }

    @Override
    public void onPreview(ArrayList<Picture> arrayList, int i) {
        AlbumBucketPresenter filterGroup2 = filterGroup;
        if (filterGroup2 != null) {
            filterGroup2.onItemClick(i);
        }
        if (AlbumAdState.INSTANCE.getState() == 1) {
            AlbumAdState.INSTANCE.setState(2);
        }
    }

    @Override
    public void onPictureClick(Picture bm, int i) {
        if (DEBUG) {
            Log.e("AlbumMediaFragment", "onTakePhotoSelected -- " + bm + " , " + i);
        }
        onSelect(bm, i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlbumBucketPresenter filterGroup2 = new AlbumBucketPresenter();
        addLoader(filterGroup2);
        filterGroup = filterGroup2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_album_media, group, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        layer = null;
        adapter.clearMaskLayer();
        if (DEBUG) {
            Log.d("AlbumMediaFragment", "onDestroy");
        }
        handler.removeCallbacksAndMessages(null);
        if (GuideLeaveTracker.INSTANCE.isGuideVisible() && GuideLeaveTracker.INSTANCE.isGuideActive()) {
            GuideLeaveTracker.INSTANCE.setGuideActive(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (z) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (DEBUG) {
            Log.v("AlbumMediaFragment", "onPause");
        }
        AlbumBucketPresenter filterGroup2 = filterGroup;
        if (filterGroup2 != null) {
            filterGroup2.onPauseFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfigValues.INSTANCE.setSelectionEnabled(false);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!(!isAdded() || activity.isDestroyed() || activity.isFinishing())) {
            if (DEBUG) {
                Log.v("AlbumMediaFragment", "onResume");
            }
            SortableItem album2 = album;
            // With no album set, -1 (the recent photos) is passed as the bucket id.
            long bucketId = album2 == null ? -1 : album2.getBucketId();
            AlbumBucketPresenter filterGroup2 = filterGroup;
            if (filterGroup2 != null) {
                filterGroup2.onResumeFragment(bucketId);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Three columns. The lookup below gives full-width rows to items the adapter flags.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Items for which isTitleOrPicture is true take all 3 spans and sit alone on a
                // row; the others take 1 span, so three share a row.
                return adapter.isTitleOrPicture(i) ? 3 : 1;
            }
        });

        View view2 = getView();
        RecyclerView recyclerView = (view2 == null ? null : (RecyclerView) view2.findViewById(R.id.recyclerView));
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // Only done when the default animator is a SimpleItemAnimator. It turns off the change
            // cross-fade, so notifyDataSetChanged in refreshIds and setIdsAndNotify redraws rows
            // in place.
            SimpleItemAnimator simpleItemAnimator = (itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null);
            if (simpleItemAnimator != null) {
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (isAdded() && !activity.isDestroyed() && !activity.isFinishing()) {
                        if (i == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(activity).resumeRequests();
                            AlbumBucketCallback albumBucketCallback = bucketCallback;
                            if (albumBucketCallback != null) {
                                albumBucketCallback.onAlbumCleared();
                            }
                        } else if (i == RecyclerView.SCROLL_STATE_SETTLING) {
                            Glide.with(activity).pauseRequests();
                            AlbumBucketCallback albumBucketCallback = bucketCallback;
                            if (albumBucketCallback != null) {
                                albumBucketCallback.onAlbumSelected();
                            }
                        }
                    }
                }
            });
            // The ad list adapter is wired only when the feature flag is on and the selector
            // supplies options and an ad config. Its callbacks insert or replace a picture at a
            // position through the presenter.
            if (FeatureConfig.isAlbumAdEnabled()) {
                ReadOnlyOptions options = null;
                AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                if (selector != null) {
                    options = selector.getOptions();
                }
                if (options != null) {
                    AdListAdapter adListAdapter = options.getAdConfig();
                    if (adListAdapter != null) {
                        adListAdapter.init(recyclerView, "gallery_page", new AdStateListener() {
                            @Override
                            public void onStateChanged(int i, Picture collageItem, boolean z) {
                                // Throws a NullPointerException if the ad code reports a null
                                // picture.
                                Intrinsics.checkNotNullParameter(collageItem, "picture");
                                AlbumBucketPresenter filterGroup2 = filterGroup;
                                if (filterGroup2 != null) {
                                    filterGroup2.insertPicture(i, collageItem, z);
                                }
                            }

                            @Override
                            public void onStateSet(int i, Picture collageItem) {
                                Intrinsics.checkNotNullParameter(collageItem, "picture");
                                AlbumBucketPresenter filterGroup2 = filterGroup;
                                if (filterGroup2 != null) {
                                    filterGroup2.replacePicture(i, collageItem);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public boolean isMultiSelect() {
        PictureSelection callback2 = layer;
        if (callback2 == null) {
            return false;
        }
        return callback2.isShown();
    }

    /**
     * Proceeds only when the options' title text equals exactly "cutout" and the adapter holds a
     * current view. If the ad visibility is visible, it marks the guide shown, binds that view,
     * and clears the adapter's reference so the same view is not bound twice.
     */
    public final void showCutOutGuideView() {
        if (DEBUG) {
            Log.d("AlbumMediaFragment", "showCutOutGuideView");
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        ReadOnlyOptions config = selector == null ? null : selector.getOptions();
        CharSequence executorHolder = "";
        if (config != null) {
            CharSequence hint = config.getTitleText();
            if (hint != null) {
                executorHolder = hint;
            }
        }
        // A missing title falls back to the empty string, so this returns as well.
        if (executorHolder.length() == 0 || !Intrinsics.areEqual(executorHolder.toString(), "cutout")) {
            return;
        }
        if (DEBUG) {
            Log.d("AlbumMediaFragment", Intrinsics.stringPlus("showCutOutGuideView -- ", adapter.getCurrentView()));
        }
        View cutOutView = adapter.getCurrentView();
        if (cutOutView == null) {
            return;
        }
        // Options are read again from the shared selector at this point.
        AlbumSelector selector2 = AppConfigValues.INSTANCE.getLastLayer();
        ReadOnlyOptions config2 = selector2 == null ? null : selector2.getOptions();
        if (config2 != null) {
            AdVisibility adVisibility = config2.getAdVisibility();
            if (adVisibility != null) {
                if (adVisibility.isVisible()) {
                    setGuideShown(true);
                    adVisibility.bindView(cutOutView);
                    adapter.setCurrentView(null);
                } else if (DEBUG) {
                    Log.e("AlbumMediaFragment", "showCutOutGuideView: \u4e0d\u6ee1\u8db3\u6761\u4ef6");
                }
            }
        }
    }

    /**
     * Static and fully null-safe because it runs one second after being posted, when the view may
     * already be gone. The count goes straight to setAnimation.
     */
    public static final void showLoadingAnimation(AlbumFragment this$0, int count) {
        View view = this$0.getView();
        RelativeLayout relativeLayout = (RelativeLayout) (view == null ? null : view.findViewById(R.id.rl_anim_container));
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            // Setting a click listener makes the container clickable, so taps on it are consumed
            // by the empty onAnimClick.
            relativeLayout.setOnClickListener(AlbumFragment::onAnimClick);
        }
        View view22 = this$0.getView();
        View view2 = view22 == null ? null : view22.findViewById(R.id.la_loading_view);
        LoopingJsonAnimationView lottieAnimationView = (LoopingJsonAnimationView) view2;
        if (lottieAnimationView != null) {
            lottieAnimationView.setImageAssetsFolder("anim");
            lottieAnimationView.setAnimation(count);
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Hides the layer and also drops a pending delayed showLoadingAnimation, so a fast load never
     * flashes the animation. It then cancels playback and hides the container.
     */
    public final void hideLoadingAnimation() {
        PictureSelection callback2 = layer;
        if (callback2 != null) {
            callback2.hideAll();
        }
        handler.removeCallbacksAndMessages(null);
        View view = getView();
        if (view == null) {
            view = null;
        } else {
            view = view.findViewById(R.id.la_loading_view);
        }
        LoopingJsonAnimationView lottieAnimationView2 = (LoopingJsonAnimationView) view;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.cancelAnimation();
        }
        View view2 = getView();
        view2 = view2 == null ? null : view2.findViewById(R.id.rl_anim_container);
        RelativeLayout relativeLayout = (RelativeLayout) view2;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the selected ids and then unchecks the given picture in the adapter.
     */
    public final void addPictureWithIds(List<Long> list, Picture collageItem) {
        AlbumPhotoAdapter adapter2 = adapter;
        adapter2.setSelectedIds(list);
        adapter2.uncheckPicture(collageItem);
    }

    @Override
    public void onClick() {
        if (DEBUG) {
            Log.d("AlbumMediaFragment", "openCamera() called ");
        }
        PictureSelection callback2 = layer;
        if (callback2 != null) {
            callback2.sort();
        }
    }

    @Override
    public void onSelect(Picture collageItem, int i) {
        if (DEBUG) {
            Log.d("AlbumMediaFragment", Intrinsics.stringPlus("onItemSelected -> picture: ", collageItem.path));
        }
        PictureSelection callback2 = layer;
        if (callback2 != null) {
            callback2.addPicture(collageItem);
        }
    }

    @Override
    public void onUnselect(Picture collageItem, int i) {
        if (DEBUG) {
            Log.i("AlbumMediaFragment", Intrinsics.stringPlus("onItemDeleted -> picture: ", collageItem.path));
        }
        PictureSelection callback2 = layer;
        if (callback2 != null) {
            callback2.removePicture(collageItem);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onMaxReached() {
        PictureSelection callback2 = layer;
        if (callback2 != null) {
            callback2.clear();
        }
    }

    @Override
    public void showMessage(String str) {
        ComponentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AlbumCropActivity.class);
        intent.putExtra("image_path", str);
        activity.startActivityForResult(intent, 5000);
    }

    @Override
    public void updateItems(ArrayList<Picture> arrayList, int i) {
        PictureSelection callback2 = layer;
        if (callback2 != null) {
            if (album == null) {
                String album_recent = getString(R.string.album_recent);
                Intrinsics.checkNotNullExpressionValue(album_recent, "getString(R.string.album_recent)");
                callback2.addAlbumAt(arrayList, i, album_recent);
                return;
            }
            SortableItem album2 = album;
            String subTitle = album2 == null ? null : album2.getSubtitle();
            if (subTitle == null) {
                subTitle = getString(R.string.album_recent);
                Intrinsics.checkNotNullExpressionValue(subTitle, "getString(R.string.album_recent)");
            }
            callback2.addAlbumAt(arrayList, i, subTitle);
        }
    }

    public final void setAlbum(SortableItem collageViewModel) {
        album = collageViewModel;
    }

    public final void setGuideShown(boolean z) {
        guideShown = z;
    }

    public final boolean isGuideShown() {
        return guideShown;
    }

    public final void setIdsAndNotify(List<Long> list) {
        // Uses ids supplied by the caller; refreshIds instead re-reads them from the shared
        // selector.
        AlbumPhotoAdapter adapter2 = adapter;
        adapter2.setSelectedIds(list);
        adapter2.notifyDataSetChanged();
    }

    public final void update(SortableItem collageViewModel) {
        // Ignored while the guide is shown. Otherwise it stores the album and asks the presenter
        // to load the matching bucket.
        if (DEBUG) {
            Log.d("AlbumMediaFragment", Intrinsics.stringPlus("update -- ", collageViewModel));
        }
        if (guideShown) {
            if(DEBUG){
                Log.v("AlbumMediaFragment", "update -- guide is shown");
            }
            return;
        }

        album = collageViewModel;
        // A null album maps to bucket -1, the same value onResume uses.
        long bucketId = album == null ? -1 : album.getBucketId();
        AlbumBucketPresenter filterGroup2 = filterGroup;
        if (filterGroup2 != null) {
            filterGroup2.loadDataList(bucketId);
        }
    }
    public final void showAd() {
        // 1.检查Context
        View view2 = getView();
        // Returning here leaves shouldLoadAd true, so a later call with a live view can still show
        // the ad.
        if (view2 == null || view2.getContext() == null) {
            return;
        }
        if (shouldLoadAd) {
            // 2.显示广告的容器View，该View会作为广告的父容器
            ((FrameLayout) getView().findViewById(R.id.shot_ad_view)).setVisibility(View.VISIBLE);
            ReadOnlyOptions options = null;
            AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
            if (selector != null) {
                options = selector.getOptions();
            }
            if (options != null) {
                AdProxy adProxy = options.getAdProxy();
                if (adProxy != null) {
                    // requireView cannot throw here because the view was checked non-null above.
                    Context requireContext = requireView().getContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireView().context");
                    View view = getView();
                    if (view != null) {
                        view = view.findViewById(R.id.shot_ad_view);
                    }
                    Intrinsics.checkNotNullExpressionValue(view, "shot_ad_view");
                    FrameLayout shotAdContainer = (FrameLayout) view;
                    adProxy.show(requireContext, shotAdContainer);
                }
            }
            // Cleared whether or not a proxy was found, so later calls do nothing.
            shouldLoadAd = false;
        }
    }

    /** With false, touches on the photo grid are swallowed so nothing can be picked. */
    public final void setInteractive(boolean z) {
        View view = getView();
        View list = view == null ? null : view.findViewById(R.id.recyclerView);
        if (list != null) {
            // The lambda returns true for every touch event, consuming all input. Passing true
            // restores normal handling by removing the listener.
            list.setOnTouchListener(z ? null : (v, event) -> true);
        }
    }

    public final void setCutPath(String str) {
        // Forwards the path to the presenter; it is dropped if the presenter does not exist yet.
        AlbumBucketPresenter filterGroup2 = filterGroup;
        if (filterGroup2 != null) {
            filterGroup2.setPath(str);
        }
    }

    public final void refreshIds() {
        // Re-syncs the adapter with the shared selector's ids, using an empty list when none
        // exist, and redraws every row.
        AlbumPhotoAdapter adapter2 = adapter;
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        List<Long> list = selector == null ? null : selector.getSelectedIds();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        adapter2.setSelectedIds(list);
        adapter2.notifyDataSetChanged();
    }

    public static final void showGuideSafely(final AlbumFragment this$0) {
        // Static entry point for the runnable posted in showDataListToView; the parameter check
        // throws if it is null.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showCutOutGuideView();
    }

    /**
     * Intentionally empty. It exists so the animation container has a click listener that consumes
     * taps.
     */
    public static final void onAnimClick(View view) {
    }

}
