/*
 * Runs a media picker page that switches between album, portrait and sticker child fragments and
 * shows the current selection in a horizontal strip with a bottom bar. Every read and write of the
 * selection goes through the AlbumSelector returned by AppConfigValues.INSTANCE.getLastLayer().
 * After each change the page pushes the selected ids to whichever child fragments exist, then
 * redraws the strip and the bottom bar. The presenter created in onCreate drives the page through
 * the MediaSelectView callbacks. The bucket panel created in initBucketPanel holds the page mode
 * that the tab methods read. Results from launched screens come back through onActivityResult and
 * either return a picture list to the selector or finish the host activity.
 */
package album.gallery.lib.picker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.share.LoopingJsonAnimationView;

import album.gallery.lib.picker.R;
import album.bucket.ui.AlbumBucketCallback;
import album.bucket.ui.AlbumMediaFragment;
import album.bucket.ui.AlbumPortraitFragment;
import app.album.ui.SelectedMediaAdapter;
import app.gallery.ui.album.bucket.AlbumFragment;
import app.gallery.ui.album.view.AlbumDataModel;
import app.gallery.ui.album.view.AlbumView;
import app.gallery.ui.album.view.PictureSelection;
import album.gallery.lib.picker.impl.MediaSelectPresenterImpl;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.gallery.media.GuideHelper;
import album.gallery.lib.picker.mode.PageMode;
import app.album.model.AdVisibility;
import app.album.model.SortableItem;
import app.album.model.Picture;
import app.album.model.AdActions;
import app.album.model.ReadOnlyOptions;
import album.gallery.lib.picker.mvp.MediaSelectPresenter;
import album.gallery.lib.picker.mvp.MediaSelectView;
import app.album.picker.AlbumBucketPanel;
import app.wallpaper.module.ui.pager.ItemSpacing;
import app.album.picker.AlbumToast;
import app.lazyload.fragment.DialogHostActivity;
import app.ad.util.DisplayUtils;
import app.ui.page.base.PageFragment;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.camera.PendingTaskQueue;
import app.permission.PermissionHelper;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Picker page hosting three child tabs: album (currentTab 1), portrait (2) and sticker/media (3).
 * The tab number is set only at the end of changeAlbumView, showPortraitPage and showMediaPage.
 * The current selection lives in the shared AlbumSelector on top of AppConfigValues. Every reader here treats
 * a null selector as "nothing selected".
 */
public final class MediaSelectFragment extends PageFragment implements MediaSelectView,
        PictureSelection, AlbumBucketPanel.AlbumListener, AlbumBucketCallback {

    /**
     * Asked for storage access in onResume and checked again in showLoadingAnimation, which gives
     * up when access is denied.
     */
    public final PermissionHelper permissionHelper = new PermissionHelper();

    /**
     * Null until onCreate assigns the presenter, so every use below checks for null first.
     */
    public MediaSelectPresenter layer;
    /**
     * Read by onResume, which calls the presenter's onShow only while this is 1.
     */
    public int currentTab = 1;

    /**
     * Built on the first showIndicator call and reused afterwards, so its 50-unit shift is fixed
     * once created.
     */
    public Animation showAnim;
    /**
     * Built on the first hideIndicator call; its start offset uses the indicator's on-screen left
     * edge at that moment, and later calls replay that same offset.
     */
    public Animation hideAnim;

    /**
     * Created lazily by showAlbumView; changeAlbumView does nothing while this is still null.
     */
    public AlbumFragment albumFragment;
    public AlbumMediaFragment mediaFragment;
    /**
     * Final and created in the constructor, so its click, delete and move listeners are wired
     * before any view exists.
     */
    public final SelectedMediaAdapter selectedAdapter;
    /**
     * Null until initBucketPanel runs; until then every mode check reads null, and updateTabs
     * falls into its album branch.
     */
    public AlbumBucketPanel bucketPanel;
    public AlbumPortraitFragment portraitFragment;
    /**
     * Used only for the delayed loading animation, so finishLoading and stopLoadingAnimation can
     * clear all of its pending posts without touching the indicator timer.
     */
    public final Handler mainHandler;                                     // 主线程Handler
    /**
     * Used only for the indicator's delayed hide; onAlbumSelected and onDestroyView clear it so a
     * queued hide cannot run late.
     */
    public final Handler delayHandler;                                  // 延时操作Handler
    /**
     * Guards showIndicator and hideIndicator so each animation runs once per state change. It is
     * flipped before the view is looked up, so the state changes even when the indicator view is
     * missing.
     */
    public boolean indicatorShown;

    public MediaSelectFragment() {
        SelectedMediaAdapter selectedMediaAdapter = new SelectedMediaAdapter();
        // Tapping an item in the strip removes it from the selector first, so the child fragments
        // receive the ids that remain after removal.
        selectedMediaAdapter.setOnItemClickListener(new Function1<Picture, Unit>() {
            @Override
            public Unit invoke(Picture picture) {
                AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                if (selector != null) {
                    selector.removePicture(picture);
                }
                onPictureRemoved(picture);
                updateBottomBar();
                return Unit.INSTANCE;
            }
        });
        // Opens the preview screen over the whole strip list, starting at the tapped position.
        // ClickGuard drops rapid repeat taps, so only one preview is launched.
        selectedMediaAdapter.setOnDeleteClickListener(new Function2<ArrayList<Picture>, Integer, Unit>() {
            @Override
            public Unit invoke(ArrayList<Picture> pictures, Integer integer) {
                if (ClickGuard.isAllowed()) {
                    GuideHelper.Builder builder = new GuideHelper.Builder();
                    builder.setActivity(getActivity());
                    builder.setPictures(pictures);
                    builder.setPosition(integer);
                    builder.setCancelable(true);
                    builder.setSource("media_select_page");
                    AlbumPreviewActivity.launch(builder.build());
                }
                return Unit.INSTANCE;
            }
        });
        // Maps both pictures to their indexes in the selector rather than in the adapter, so the
        // swap reorders the shared selection. If either id is missing (-1), neither the selector
        // nor the child grids change.
        selectedMediaAdapter.setOnItemMovedListener(new Function2<Picture, Picture, Unit>() {
            @Override
            public Unit invoke(Picture fromPicture, Picture toPicture) {
                AlbumSelector fromSelector = AppConfigValues.INSTANCE.getLastLayer();
                int fromIndex = fromSelector != null ? fromSelector.indexOfId(fromPicture.getId()) : -1;
                AlbumSelector toSelector = AppConfigValues.INSTANCE.getLastLayer();
                int toIndex = toSelector != null ? toSelector.indexOfId(toPicture.getId()) : -1;
                if (fromIndex != -1 && toIndex != -1) {
                    AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                    if (selector != null) {
                        selector.swapPictures(fromIndex, toIndex);
                    }
                    // The children are refreshed only when the swap happened, so they show the new
                    // order.
                    refreshSelection();
                }
                return Unit.INSTANCE;
            }
        });
        // The adapter is fully configured in a local variable before it is stored in the final
        // field.
        selectedAdapter = selectedMediaAdapter;
        // Both handlers use the main looper, so their delayed callbacks touch views on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        delayHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is registered through addLoader before it is stored, so the base page can
        // track it alongside its other loaders.
        MediaSelectPresenterImpl presenter = new MediaSelectPresenterImpl();
        addLoader(presenter);
        layer = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_select, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued indicator hide so it cannot run against a view that is being torn down.
        delayHandler.removeCallbacksAndMessages(null);
        RelativeLayout indicateView = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.rl_indicate));
        if (indicateView != null) {
            // A running translate animation on the indicator is stopped together with the view.
            indicateView.clearAnimation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity act = getActivity();
        // No request code is handled without an activity, because every branch either passes the
        // activity on or finishes it.
        if (act == null) {
            return;
        }
        switch (requestCode) {
            case 1000:
                // The list is returned only when the preview screen's intent sets
                // extra_result_next to true. A missing intent or a false flag leaves the selection
                // untouched.
                if (null == data ? false : data.getBooleanExtra("extra_result_next", false)) {
                    AlbumSelector manager = AppConfigValues.INSTANCE.getLastLayer();
                    ArrayList<Picture> pictures = manager != null ? manager.getSelectedPictures() : null;
                    // Falls back to an empty list so returnResult never receives null.
                    if (pictures == null) {
                        pictures = new ArrayList<>();
                    }
                    AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                    if (selector != null) {
                        // 掩码 4：第三个参数使用默认值
                        AlbumSelector.returnResult$default(selector, act, pictures, false, 4, null);
                    }
                }
                break;
            case 1100:
                PendingTaskQueue.complete(new PendingTaskQueue.Result<>(1));
                break;
            case 2000:                            // 编辑完成
                // Only result code 3003 is acted on; any other code from this request is ignored.
                if (resultCode == 3003) {
                    AlbumSelector manager = AppConfigValues.INSTANCE.getLastLayer();
                    boolean isMultiSelect = manager == null ? false : manager.isMultiSelect();
                    // With multi-select, the returned data URI goes to the album fragment and the
                    // page stays open. With single select, the selector handles the URI directly.
                    if (isMultiSelect) {
                        if (albumFragment != null) {
                            albumFragment.setCutPath(String.valueOf(data == null ? null : data.getData()));
                        }
                    } else {
                        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                        if (selector != null) {
                            selector.handleResult(act, String.valueOf(data == null ? null : data.getData()));
                        }
                    }
                }
                break;
            case 4000:                        // 编辑完成
                // On result 3004, the edited URI is passed on to the host activity's caller as
                // result 3002, and the host activity is then finished.
                if (resultCode == 3004) {
                    Intent intent = new Intent();
                    intent.setData(data == null ? null : data.getData());
                    act.setResult(3002, intent);
                    FragmentActivity fragActivity = getActivity();
                    DialogHostActivity da = fragActivity instanceof DialogHostActivity ? (DialogHostActivity) fragActivity : null;
                    if (da != null) {
                        // The flag is cleared before finish so the host activity does not treat
                        // the result as still pending.
                        da.resultPending = false;
                    }
                    act.finish();
                }
                break;
            case 5000:
                Uri selectUri = data == null ? null : data.getData();
                // A cancelled pick or an intent without data returns early, so no empty picture is
                // sent back.
                if (selectUri == null) {
                    return;
                }
                ArrayList<Picture> pictures = new ArrayList<>();
                // The returned URI is wrapped in a single new Picture whose path is the URI text,
                // and that one-item list is returned through the selector.
                Picture picture = new Picture(act);
                picture.path = selectUri.toString();
                pictures.add(picture);
                AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                if (selector != null) {
                    // 掩码 4：第三个参数使用默认值
                    AlbumSelector.returnResult$default(selector, act, pictures, false, 4, null);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (layer != null) {
            // The presenter is paused together with the page.
            layer.onPause();
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        ReadOnlyOptions options = selector == null ? null : selector.getOptions();
        if (options != null) {
            AdVisibility visibility = options.getAdVisibility();
            if (visibility != null) {
                visibility.isVisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The storage permission is asked for before the presenter resumes; when it is already held
        // the album is refreshed after the adapter and bottom bar reflect the current selection.
        boolean requested = permissionHelper.requestStorage(getActivity(), "gallery", true);
        // The presenter gets onBeforeResume and then onResume, always in that order.
        if (layer != null) {
            layer.onBeforeResume();
        }
        if (layer != null) {
            layer.onResume();
        }
        if (currentTab == 1 && layer != null) {
            layer.onShow();
        }
        // The strip is rebuilt from the selector on every resume, because other screens may change
        // the shared selection while this page is paused.
        selectedAdapter.setPictures(getSelectedPictures());
        updateBottomBar();

        if (!requested) {
            AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
            if (selector != null) {
                selector.refreshAlbum();
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (debug) {
            Log.d("MediaSelectFragment", "onViewCreated");
        }

        // Click listeners and the indicator are set up before the presenter is told the view is
        // ready, so its first callbacks find a wired view.
        bindViews();
        notifyLayerReady();
    }

    @Override
    public void finishLoading() {
        // Any animation still queued from an earlier call is cancelled first, so repeated calls
        // leave at most one pending. If stopLoadingAnimation runs within the second, the animation
        // never appears.
        mainHandler.removeCallbacksAndMessages(null);
        // 1秒后显示加载动画
        mainHandler.postDelayed(this::showLoadingAnimation, 1000L);
    }

    private void showLoadingAnimation() {

        // 延迟执行时页面可能已结束，需要做判断
        if (getActivity()!= null && (getActivity().isFinishing()||getActivity().isDestroyed())){
            return;
        }
        // With storage access denied, the loading overlay stays hidden.
        if (permissionHelper.isStorageDenied(getActivity())) {
            return;
        }
        RelativeLayout animContainer = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.rl_anim_container));
        if (animContainer != null) {
            animContainer.setVisibility(View.VISIBLE);
            // Registering a listener makes the container clickable, so taps on the overlay are
            // consumed instead of reaching the views beneath it.
            animContainer.setOnClickListener((v)->{

            });
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        AlbumDataModel dataModel = selector != null ? selector.getAlbumDataModel() : null;
        int empty = dataModel == null ? 0 : dataModel.getSize();
        // The overlay is already visible at this point. When the data model is missing or reports
        // a size of 0 or less, the overlay stays up but the animation does not play.
        if (empty <= 0) {
            return;
        }
        LoopingJsonAnimationView loadingAnim = (LoopingJsonAnimationView) (getView() == null ? null : getView().findViewById(R.id.la_loading_view));
        if (loadingAnim != null) {
            loadingAnim.setImageAssetsFolder("anim");
            // The data model size read above is what is passed to setAnimation.
            loadingAnim.setAnimation(empty);
            loadingAnim.playAnimation();
        }

    }

    @Override
    public void updateTopBar() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        boolean multiple = selector == null ? false : selector.isMultiSelect();

        ImageView ivAdd = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_right));
        if (ivAdd != null) {
            ivAdd.setVisibility(multiple ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView ivBack = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_back));
        if (ivBack != null) {
            ivBack.setVisibility(View.VISIBLE);
        }
        updateBottomBar();
    }

    @Override
    public Context getPageContext() {
        return getContext();
    }

    /**
     * Wires every header, tab, strip and next control once per view. It also shows the optional
     * title indicator when the selector's options enable it.
     */
    public final void bindViews() {
        ((ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_back))).setOnClickListener((v) -> {
            this.handleBack();
        });
        ImageView ivRight = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_right));
        if (ivRight != null) {
            ivRight.setOnClickListener((v) -> {
                if (!ClickGuard.isAllowed()) {
                    return;
                }
                AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                // When the selector is full, the right button does not start a load. It calls
                // clear(), which only shows a toast with the maximum-count tip.
                if (selector == null ? false : selector.isFull()) {
                    clear();
                    return;
                }
                AlbumSelector selector1 = AppConfigValues.INSTANCE.getLastLayer();
                if (selector1 != null) {
                    AlbumView albumListener = selector1.getAlbumView();
                    if (albumListener != null) {
                        albumListener.onLoadStart();
                    }
                }
            });
        }

        TextView tvSticker = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_sticker));
        if (tvSticker != null) {
            tvSticker.setOnClickListener(v -> {
                if (!ClickGuard.isAllowed()) {
                    return;
                }
                // When the bucket list is open, the first tap on a tab only closes the list. A
                // second tap is needed to switch tabs.
                if (bucketPanel != null && bucketPanel.isExpanded()) {
                    bucketPanel.collapseAlbumList();
                } else {
                    // Tapping the tab that is already active does nothing, so the media fragment
                    // is not re-shown and the event is not reported twice.
                    if (Objects.equals(bucketPanel != null ? bucketPanel.getMode() : null, PageMode.Sticker.INSTANCE)) {
                        return;
                    }
                    showMediaPage();
                }
            });
        }
        TextView tvPortrait = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_portrait));
        if (tvPortrait != null) {
            tvPortrait.setOnClickListener(v -> {
                if (!ClickGuard.isAllowed()) {
                    return;
                }
                if (bucketPanel != null && bucketPanel.isExpanded()) {
                    bucketPanel.collapseAlbumList();
                } else {
                    // Same rule as the sticker tab: the panel closes first, and the current mode
                    // is not reopened.
                    if (Objects.equals(bucketPanel != null ? bucketPanel.getMode() : null, PageMode.Portrait.INSTANCE)) {
                        return;
                    }
                    showPortraitPage();
                }
            });
        }
        RecyclerView rvSelected = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_selected_list));
        if (rvSelected != null) {
            rvSelected.setAdapter(selectedAdapter);
            // Change animations are turned off so items whose content is updated redraw in place
            // without flashing.
            rvSelected.addItemDecoration(new ItemSpacing());
            if (rvSelected.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) rvSelected.getItemAnimator()).setSupportsChangeAnimations(false);
            }

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Only horizontal drags are allowed, and the swipe flags are 0, so items can
                    // be reordered but never swiped away.
                    int flags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
                    return makeMovementFlags(flags, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                    if (Companion.isDebug()) {
                        Log.d("MediaSelectFragment", "onMove -> ");
                    }
                    // The adapter moves the item to the drop position. The selector's order is
                    // updated through the adapter's item-moved listener set in the constructor.
                    selectedAdapter.moveItem(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                    if (Companion.isDebug()) {
                        Log.d("MediaSelectFragment", "onSwiped -> ");
                    }
                }
            });
            itemTouchHelper.attachToRecyclerView(rvSelected);
        }
        RelativeLayout ll_next = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.rl_next));
        if (ll_next != null) {
            // Next returns the whole current selection through the selector. An empty list is sent
            // when the selector has none.
            ll_next.setOnClickListener(v -> {
                if (ClickGuard.isAllowed()) {
                    FragmentActivity act = getActivity();
                    if (act == null) {
                        return;
                    }
                    AlbumSelector manager = AppConfigValues.INSTANCE.getLastLayer();
                    ArrayList<Picture> pictures = manager != null ? manager.getSelectedPictures() : null;
                    if (pictures == null) {
                        pictures = new ArrayList<>();
                    }
                    AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
                    if (selector != null) {
                        // 掩码 4：第三个参数使用默认值
                        AlbumSelector.returnResult$default(selector, act, pictures, false, 4, null);
                    }

                }
            });
        }

        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        ReadOnlyOptions indicatorOptions = selector == null ? null : selector.getOptions();
        // Boolean.TRUE.equals treats a null option as disabled, so the indicator stays hidden
        // unless the title option is explicitly true.
        if (Boolean.TRUE.equals(indicatorOptions == null ? null : indicatorOptions.isTitleEnabled())){
            RelativeLayout rlIndicate = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.rl_indicate));
            if (rlIndicate != null) {
                rlIndicate.setVisibility(View.VISIBLE);
            }
            AlbumSelector selector1 = AppConfigValues.INSTANCE.getLastLayer();
            ReadOnlyOptions options = selector1 == null ? null : selector1.getOptions();
            if (options != null) {
                String indicateString = options.getTitle();
                // A null title leaves the layout's default text in place.
                if (indicateString != null){
                    TextView indicateTitle = (TextView) (getView() == null ? null : getView().findViewById(R.id.iv_indicate_title));
                    if (indicateTitle != null) {
                        indicateTitle.setText(indicateString);
                    }
                }
            }
        }
    }

    public final void updateBottomBar() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        // When the selector hides the check state, the bar is left exactly as it was.
        if (Boolean.TRUE.equals(selector == null ? null : selector.isCheckHidden())) {
            return;
        }
        RelativeLayout bottomLayout = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.ll_bottom_view));
        if (bottomLayout != null) {
            // The bar is GONE whenever nothing is selected and visible otherwise.
            bottomLayout.setVisibility(getSelectedPictures().isEmpty() ? View.GONE : View.VISIBLE);
        }
        TextView selectTips = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_select_tips));
        if (selectTips != null) {
            AlbumSelector selector1 = AppConfigValues.INSTANCE.getLastLayer();
            // The text is the selected count, a slash, then the selector's getRemainingCount
            // value. For example, 3 selected with a remaining value of 9 gives "3/9".
            Object[] objArray = new Object[]{getSelectedPictures().size(), selector1 != null ? Integer.valueOf(selector1.getRemainingCount()) : null};
            String template = String.format("%d/%d", Arrays.copyOf(objArray, objArray.length));
            selectTips.setText(template);
        }
    }

    @Override
    public boolean isShown() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        return selector == null ? false : selector.isFull();
    }

    @Override
    public int getCount(){
        // Delegates to the selector's album view, and gives 0 when either the selector or the view
        // is missing.
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        AlbumView albumListener = selector == null ? null : selector.getAlbumView();
        return albumListener == null ? 0 : albumListener.getCount();
    }

    @Override
    public void addPicture(Picture picture) {
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        // Adds made while the activity is closing are ignored, so neither the strip nor the
        // selector changes.
        if (act.isDestroyed() || act.isFinishing()){
            return;
        }

        // The strip is updated and scrolled to its last item first. The picture is then added to
        // the selector before the child grids read the new ids.
        selectedAdapter.addPicture(picture);
        ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_selected_list)))
                .scrollToPosition(selectedAdapter.getItemCount()-1);
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        if (selector != null) {
            selector.add(picture, act);
        }
        refreshSelection();
        updateBottomBar();
    }

    @Override
    public void removePicture(Picture picture) {
        // With exactly one item in the strip, the whole list is replaced by an empty one instead
        // of removing that single item.
        if (selectedAdapter.getSelectedList().size() == 1) {
            selectedAdapter.setPictures(CollectionsKt.emptyList());
        } else {
            selectedAdapter.removePicture(picture);
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        if (selector != null) {
            selector.removePicture(picture);
        }
        refreshSelection();
        updateBottomBar();
    }

    /**
     * Shows the album fragment on top of the other two, updates it with the chosen bucket and
     * reports the "all" page event. It is a no-op until showAlbumView has created the album
     * fragment.
     */
    public final void changeAlbumView(SortableItem selectedItem) {
        if (debug) {
            Log.d("MediaSelectFragment", "changeAlbumView");
        }
        AlbumFragment fragment = albumFragment;
        if (fragment == null) {
            return;
        }
        // Each hide and show is its own transaction. commitAllowingStateLoss lets these commits
        // run even after the activity state has been saved.
        if (portraitFragment != null) getChildFragmentManager().beginTransaction().hide(portraitFragment).commitAllowingStateLoss();
        if (mediaFragment != null) getChildFragmentManager().beginTransaction().hide(mediaFragment).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        // While the album fragment reports its guide as shown, the bucket is not applied. A null
        // result counts as not shown.
        if (!Boolean.TRUE.equals(albumFragment == null ? null : albumFragment.isGuideShown())) {
            fragment.update(selectedItem);
        }
        EventReportKt.reportStandardEvent("gallery_page", getOptionsPageName(), null, null, null, "all", null, null, null, null, null);
        currentTab = 1;
    }

    private String getOptionsPageName() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        ReadOnlyOptions options = selector == null ? null : selector.getOptions();
        String pageName = options == null ? null : options.getFromSource();
        // Reports an empty source name instead of null when the selector or its options are
        // missing.
        return pageName == null ? "" : pageName;
    }

    @Override
    public void hidePortraitTab(){
        if (debug) {
            Log.d("MediaSelectFragment", "hiddenPortrait");
        }
        TextView tvPortrait = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_portrait));
        if (tvPortrait != null) {
            tvPortrait.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBottomBar() {
        if (albumFragment != null) {
            albumFragment.setInteractive(false);
        }
        ImageView ivBack = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_back));
        if (ivBack != null) {
            ivBack.setVisibility(View.INVISIBLE);
        }
        ImageView ivAdd = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_right));
        if (ivAdd != null) {
            ivAdd.setVisibility(View.INVISIBLE);
        }
        RelativeLayout bottomLayout = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.ll_bottom_view));
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlbumView() {
        if (debug) {
            Log.d("MediaSelectFragment", "showAlbumView");
        }
        // Resets the header for the album tab: the bucket and portrait tabs show, the video tab is
        // GONE and the bottom bar is hidden.
        TextView tvBucket = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_bucket));
        if (tvBucket != null) {
            tvBucket.setVisibility(View.VISIBLE);
        }
        TextView tvPortrait = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_portrait));
        if (tvPortrait != null) {
            tvPortrait.setVisibility(View.VISIBLE);
        }
        TextView tvVideo = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_video));
        if (tvVideo != null) {
            tvVideo.setVisibility(View.GONE);
        }
        RelativeLayout bottomLayout = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.ll_bottom_view));
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        boolean multiple = selector == null ? false : selector.isMultiSelect();
        ImageView ivAdd = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_right));
        if (ivAdd != null) {
            ivAdd.setVisibility(multiple ? View.VISIBLE : View.INVISIBLE);
        }
        // The album fragment is created once, with this page as its layer and bucket callback, and
        // then reused.
        AlbumFragment fragment = albumFragment;
        if (fragment == null) {
            fragment = AlbumFragment.Companion.newInstance(null);
            fragment.setLayer(this);
            fragment.setBucketCallback(this);
            albumFragment = fragment;
        }
        // The album fragment is added to fl_container here; later switches use show and hide on
        // that same instance.
        getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        updateTabs();
    }

    /**
     * Tells the presenter the view is ready. Nothing happens if onCreate has not yet set the
     * presenter.
     */
    public final void notifyLayerReady() {
        if (debug) {
            Log.e("MediaSelectFragment", String.valueOf(layer));
        }
        if (layer != null) {
            layer.onViewReady();
        }
    }

    @Override
    public void onAlbumCleared() {
        // 1s后恢复引导View
        delayHandler.removeCallbacksAndMessages(null);
        // Cancels any earlier queued hide and schedules a new one a second later. A call to
        // onAlbumSelected within that second cancels it, so the indicator stays shown.
        delayHandler.postDelayed(() -> {
            hideIndicator();
        }, 1000L);
    }

    @Override
    public void onAlbumSelected() {
        // A selection cancels a pending delayed hide before showing the indicator.
        delayHandler.removeCallbacksAndMessages(null);
        showIndicator();
    }

    public final void hideIndicator() {
        if (!indicatorShown) {
            return;
        }
        indicatorShown = false;
        RelativeLayout indicatorView = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.rl_indicate));
        // The state flag has already been cleared here, so a hidden or missing view still counts
        // as hidden.
        if (indicatorView == null || indicatorView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Full opacity is restored as the indicator slides back, undoing the 0.5 alpha set in
        // showIndicator.
        indicatorView.setAlpha(1.0f);
        Rect rect = new Rect();
        indicatorView.getGlobalVisibleRect(rect);
        if (hideAnim == null) {
            // 从当前偏移位置移回原位
            TranslateAnimation translationAnim = new TranslateAnimation(rect.left - DisplayUtils.dp2px(indicatorView.getContext(), 50.0f), 0.0f, 0.0f, 0.0f);
            hideAnim = translationAnim;
            translationAnim.setDuration(300);
            // Fill-after keeps the indicator at the animation's end position once the animation
            // finishes.
            translationAnim.setFillEnabled(true);
            translationAnim.setFillAfter(true);
        }
        if (hideAnim != null) {
            indicatorView.startAnimation(hideAnim);
        }

    }

    public final void showIndicator() {
        if (indicatorShown)
            return;
        indicatorShown = true;
        RelativeLayout indicatorView = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.rl_indicate));
        // If the indicator is not VISIBLE (the title option is off), only the flag changes and
        // nothing is animated.
        if (indicatorView == null || indicatorView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The indicator is dimmed to half opacity while it is pushed aside.
        indicatorView.setAlpha(0.5f);
        Rect rect = new Rect();
        indicatorView.getGlobalVisibleRect(rect);
        if (showAnim == null) {
            // Slides the indicator right from its own position by the dp2px value of 50.
            // Fill-after keeps it there until hideIndicator moves it back.
            TranslateAnimation translationAnim = new TranslateAnimation(0.0f, DisplayUtils.dp2px(indicatorView.getContext(), 50.0f), 0.0f, 0.0f);
            showAnim = translationAnim;
            translationAnim.setDuration(300);
            translationAnim.setFillEnabled(true);
            translationAnim.setFillAfter(true);
        }
        if (showAnim != null) {
            indicatorView.startAnimation(showAnim);
        }
    }

    /**
     * Pushes the selector's current ids to every child fragment that exists. Without a selector,
     * each child gets an empty list, which clears its marks.
     */
    public final void refreshSelection() {
        AlbumSelector manager = AppConfigValues.INSTANCE.getLastLayer();
        List<Long> selectedIds = manager == null ? null : manager.getSelectedIds();
        if (selectedIds == null) {
            selectedIds = CollectionsKt.emptyList();
        }

        if (portraitFragment != null) {
            portraitFragment.refreshIds(selectedIds);
        }
        if (albumFragment != null) {
            albumFragment.setIdsAndNotify(selectedIds);
        }
        if (mediaFragment != null) {
            mediaFragment.setSelectedIds(selectedIds);
        }
    }

    /**
     * Passes the updated ids, together with the picture that was removed, to each existing child
     * so it can redraw that item.
     */
    public final void onPictureRemoved(Picture picture) {
        AlbumSelector manager = AppConfigValues.INSTANCE.getLastLayer();
        List<Long> selectedIds = manager == null ? null : manager.getSelectedIds();
        if (selectedIds == null) {
            selectedIds = CollectionsKt.emptyList();
        }

        if (portraitFragment != null) {
            portraitFragment.refreshPicture(selectedIds, picture);
        }
        if (albumFragment != null) {
            albumFragment.addPictureWithIds(selectedIds, picture);
        }
        if (mediaFragment != null) {
            mediaFragment.addPicture(selectedIds, picture);
        }
    }

    public final void handleBack() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        ReadOnlyOptions options = selector == null ? null : selector.getOptions();
        AdVisibility visibility = options == null ? null : options.getAdVisibility();
        Boolean visible = visibility == null ? null : visibility.isVisible();
        // While the selector's ad visibility reports true, back is ignored entirely. A null value
        // lets back continue.
        if (Boolean.TRUE.equals(visible)) {
            return;
        }
        // Back closes an open bucket list first, and only finishes the activity when the list is
        // closed.
        if (bucketPanel != null && bucketPanel.isExpanded()) {
            bucketPanel.collapseAlbumList();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 切换到媒体页
     */
    public final void showMediaPage() {
        // The panel mode is set first, so updateTabs below styles the sticker tab as active.
        if (bucketPanel != null) {
            bucketPanel.setMode(PageMode.Sticker.INSTANCE);
        }
        AlbumMediaFragment fragment = mediaFragment;
        // The media fragment is created once and given this page as both its callback and its
        // preloader.
        if (fragment == null) {
            fragment= new AlbumMediaFragment();
            fragment.setCallback(this);
            fragment.setPreloader(this);
            mediaFragment = fragment;
        }
        updateTabs();
        if (albumFragment != null) {
            getChildFragmentManager().beginTransaction().hide(albumFragment).commitAllowingStateLoss();
        }
        if (portraitFragment != null) {
            getChildFragmentManager().beginTransaction().hide(portraitFragment).commitAllowingStateLoss();
        }
        // The first switch adds the fragment to fl_container. Later switches only show the
        // existing instance.
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        EventReportKt.reportStandardEvent("gallery_page", getOptionsPageName(), null, null, null, "sticker", null, null, null, null, null);
        // The tab number changes only after the fragments are switched and the event is reported.
        currentTab = 3;
    }

    @Override
    public void showPortraitPage() {
        if (bucketPanel != null) {
            bucketPanel.setMode(PageMode.Portrait.INSTANCE);
        }
        AlbumPortraitFragment fragment = portraitFragment;
        if (fragment == null) {
            // The portrait fragment is created once, with this page as its presenter and bucket
            // callback.
            fragment = AlbumPortraitFragment.companion.newInstance();
            fragment.setPresenter(this);
            fragment.setBucketCallback(this);
            portraitFragment = fragment;
        }
        updateTabs();
        if (albumFragment != null) {
            getChildFragmentManager().beginTransaction().hide(albumFragment).commitAllowingStateLoss();
        }
        if (mediaFragment != null) {
            getChildFragmentManager().beginTransaction().hide(mediaFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        EventReportKt.reportStandardEvent("gallery_page", getOptionsPageName(), null, null, null, "portrait", null, null, null, null, null);
        currentTab = 2;
    }

    /**
     * Styles the three tab labels from the panel mode. A null mode counts as the album tab.
     */
    public final void updateTabs() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Skipped while the fragment is detached or its activity is finishing, so no detached
        // views are styled.
        if (!isAdded() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PageMode pageMode = bucketPanel == null ? null : bucketPanel.getMode();
        TextView tvBucket = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_bucket));
        TextView tvPortrait = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_portrait));
        TextView tvSticker = (TextView) (getView() == null ? null : getView().findViewById(R.id.tv_sticker));
        // The bucket label stays selected in every mode but drops to 0.4 alpha and normal weight
        // when another tab is active. The active tab's label is set bold.
        if (Objects.equals(pageMode, PageMode.Portrait.INSTANCE)) {
            if (tvBucket != null) {
                tvBucket.setSelected(true);
                tvBucket.setAlpha(0.4f);
                tvBucket.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvPortrait != null) {
                tvPortrait.setSelected(true);
                tvPortrait.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (tvSticker != null) {
                tvSticker.setSelected(false);
                tvSticker.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else if (Objects.equals(pageMode, PageMode.Sticker.INSTANCE)) {
            if (tvBucket != null) {
                tvBucket.setSelected(true);
                tvBucket.setAlpha(0.4f);
                tvBucket.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvPortrait != null) {
                tvPortrait.setSelected(false);
                tvPortrait.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvSticker != null) {
                tvSticker.setSelected(true);
                tvSticker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            if (tvBucket != null) {
                tvBucket.setSelected(true);
                tvBucket.setAlpha(1.0f);
                tvBucket.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (tvPortrait != null) {
                tvPortrait.setSelected(false);
                tvPortrait.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (tvSticker != null) {
                tvSticker.setSelected(false);
                tvSticker.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void clear() {
        // Despite its name, this changes no state. It only shows the maximum-selection tip filled
        // with the selector's getRemainingCount value.
        Context context = getContext();
        if (context == null) {
            return;
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        Object[] args = new Object[1];
        args[0] = selector == null ? null : Integer.valueOf(selector.getRemainingCount());
        String tips = getString(R.string.tips_album_select_maximun, args);
        ImageView ivBack = (ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_back));
        Integer height = null;
        if (ivBack != null) {
            // The toast is offset by the back button's height. For example, a back button 144
            // pixels tall gives an offset of 144. When the button is missing, the dp2px value of
            // 50 is used.
            height = ivBack.getHeight();
        }
        AlbumToast.makeToast(context, tips, 0,
                height == null ? DisplayUtils.dp2px(context, 50.0f) : height.intValue()).show();
    }

    @Override
    public void sort() {
        // Restarts loading through the selector's album view, the same path the right header
        // button takes when the selection is not full.
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        if (selector != null) {
            AlbumView albumListener = selector.getAlbumView();
            if (albumListener != null) {
                albumListener.onLoadStart();
            }
        }
    }

    @Override
    public void stopLoadingAnimation() {
        // Clears a loading animation that is still queued, so a late post from finishLoading
        // cannot show the overlay after loading has ended.
        mainHandler.removeCallbacksAndMessages(null);
        LoopingJsonAnimationView loadingAnim = (LoopingJsonAnimationView) (getView() == null ? null : getView().findViewById(R.id.la_loading_view));
        if (loadingAnim != null) {
            loadingAnim.cancelAnimation();
        }
        RelativeLayout animContainer = (RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.rl_anim_container));
        if (animContainer != null) {
            animContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAlbumView(SortableItem albumItem) {
        if (debug) {
            Log.e("MediaSelectFragment", "updateAlbumView -- " + currentTab);
        }
        Fragment fragment = albumFragment;
        // When the album fragment is already added and visible, the bucket is applied in place.
        // Otherwise changeAlbumView switches to the album tab first.
        if (fragment != null && fragment.isAdded() && albumFragment != null && albumFragment.isVisible()) {
            if (!Boolean.TRUE.equals(albumFragment == null ? null : albumFragment.isGuideShown())) {
                if (albumFragment == null) {
                    return;
                }
                albumFragment.update(albumItem);
            }
            // Returns even when the guide is showing, so a visible album fragment never triggers a
            // tab switch.
            return;
        }
        changeAlbumView(albumItem);
    }

    @Override
    public void initBucketPanel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The panel puts its list into fl_bucket_container using this page's child fragment
        // manager, and uses tv_bucket as its title.
        AlbumBucketPanel panel = new AlbumBucketPanel(R.id.fl_bucket_container, activity, childFragmentManager);
        panel.bindTitleView((TextView) (getView() == null ? null : getView().findViewById(R.id.tv_bucket)));
        panel.setListener(this);
        // Once this is set, tab clicks and updateTabs read the panel's mode instead of null.
        bucketPanel = panel;
    }

    @Override
    public void showSticker() {
        if (debug) {
            Log.d("MediaSelectFragment", "showSticker");
        }
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.tv_sticker))).setVisibility(View.VISIBLE);
    }

    @Override
    public void syncSelectedPictures() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        ArrayList<Picture> pictures = selector == null ? null : selector.getSelectedPictures();
        // With no selection, the method returns before touching the strip or the bottom bar, so
        // those keep whatever they showed before.
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        // Only an album fragment that is added and visible refreshes its ids here; hidden tabs
        // refresh when they are shown.
        if (albumFragment != null && albumFragment.isAdded() && albumFragment != null && albumFragment.isVisible()) {
            if (albumFragment != null) {
                albumFragment.refreshIds();
            }
        }
        updateBottomBar();
        // The strip takes the selector's list and scrolls to its last item, so the most recent
        // pick is in view.
        selectedAdapter.setPictures(pictures);
        ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_selected_list)))
                .scrollToPosition(selectedAdapter.getItemCount() - 1);
    }

    @Override
    public void hideAll() {
        stopLoadingAnimation();
    }

    @Override
    public void onBucketsLoaded(List<? extends SortableItem> list) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Bucket lists that arrive after the page is detached or its activity is closing are
        // dropped.
        if (isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
            if (bucketPanel != null) {
                bucketPanel.setAlbumItems(list);
            }
        }
    }

    @Override
    public void onOpen() {
        // The panel turns its own arrow and shows its list; the page keeps its state.
    }

    @Override
    public void onClose() {
        // The panel turns its own arrow and hides its list; the page keeps its state.
    }

    @Override
    public void onBucketSelected(int position) {
        if (debug) {
            Log.d("MediaSelectFragment", "onItemSelected -- " + position);
        }
        if (layer != null) {
            layer.selectBucket(position);
        }
    }

    @Override
    public void onBucketChanged(int position) {
        if (debug) {
            Log.d("MediaSelectFragment", "onItemSelected -- " + position);
        }
        updateTabs();
        if (layer != null) {
            layer.selectBucket(position);
        }
    }

    @Override
    public void addAlbumAt(ArrayList<Picture> list, int position, String albumName) {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        boolean editMode;
        int mode;
        // In preview mode the screen opens with type 3 and can be cancelled. Otherwise it opens
        // with type 2 and cannot be cancelled.
        if (selector != null && selector.isPreview()) {
            editMode = true;
            mode = 3;
        } else {
            mode = 2;
            editMode = false;
        }
        AdActions previewConfig = null;
        AlbumSelector selector1 = AppConfigValues.INSTANCE.getLastLayer();
        if (selector1 != null) {
            ReadOnlyOptions options = selector1.getOptions();
            if (options != null) {
                // The selector options' ad actions become the preview's listener, and stay null
                // when the options are missing.
                previewConfig = options.getAdActions();
            }
        }
        GuideHelper.Builder builder = new GuideHelper.Builder();
        builder.setActivity(getActivity());
        builder.setPictures(list);
        builder.setPosition(position);
        builder.setType(mode);
        builder.setSource("media_select_page");
        builder.setCancelable(editMode);
        builder.setListener(previewConfig);
        AlbumPreviewActivity.launch(builder.build());
    }

    /**
     * Never returns null. Without a selector it returns an empty list, so callers can use size and
     * isEmpty directly.
     */
    public List<Picture> getSelectedPictures() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        List<Picture> pictures = selector == null ? null : selector.getSelectedPictures();
        return pictures == null ? CollectionsKt.emptyList() : pictures;
    }

    @Override
    public void createAlbumView(SortableItem albumItem) {
        if (debug) {
            Log.d("MediaSelectFragment", "createAlbumView");
        }
        // While the sticker or portrait tab is active, a new album view is not applied, so loading
        // buckets does not pull the page back to the album tab.
        if (Objects.equals(bucketPanel == null ? null : bucketPanel.getMode(), PageMode.Sticker.INSTANCE)) {
            return;
        }
        if (Objects.equals(bucketPanel != null ? bucketPanel.getMode() : null, PageMode.Portrait.INSTANCE)) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The switch only happens while the fragment is attached and its activity is alive.
        if (isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
            changeAlbumView(albumItem);
        }
    }

    /**
     * Gives static-style access from Kotlin callers: a factory for new pages and a reader for the
     * shared debug flag.
     */
    public static final class Companion {

        public Companion() {
        }

        public final MediaSelectFragment getInstance() {
            return new MediaSelectFragment();
        }

        public final boolean isDebug() {
            // Reads the static flag, which is shared by every instance of this page.
            return MediaSelectFragment.debug;
        }
    }
    public static final MediaSelectFragment.Companion Companion = new MediaSelectFragment.Companion();
    /**
     * Static and false by default; when true, the methods above write their trace lines to the
     * log.
     */
    public static boolean debug;

    @Override
    public boolean isBucketSelectable(long id) {
        return true;
    }
}
