/*
 * Shows pictures in a three-column grid and runs an animated loading indicator above it. Selection
 * and click events go to a PictureSelection presenter, and lifecycle events go to an
 * AlbumPortraitPresenter held as a ToggleListener. onViewCreated wires the list and asks the
 * controller to load data; each onDataChanged pushes items and the last layer's selected ids into
 * the adapter and advances the indicator through loadState. The indicator moves from BIG_LOADING
 * (full size) to SMALL_LOADING (shrink animation), LOADING_COMPLETE (check-mark fade-in) and
 * HIDE_LOADING (list slides up while the indicator fades), ending in a delayed runHideLoadingView
 * that removes it. The list's tag carries the top margin shared by joinHideLoadingViewMode and the
 * hide animation, and the handler's delayed posts are dropped in onDestroyView.
 */
package album.bucket.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.util.ArrayList;
import java.util.List;

import app.share.LoopingJsonAnimationView;

import app.gallery.ui.AppHolder;
import com.lanvorio.mmcameracts.R;
import app.gallery.ui.album.view.AlbumDataModel;
import app.gallery.ui.album.view.PictureSelection;
import app.album.ui.AlbumPhotoAdapter;
import app.album.ui.AlbumGridListener;
import app.album.portrait.AlbumPortraitPresenter;
import app.ads.rows.AdCallback;
import app.album.model.LoadState;
import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.page.ui.PageController;
import app.page.ui.ToggleListener;
import app.ui.page.base.PageFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumPortraitFragment extends PageFragment implements PageController, AlbumGridListener {
    /**
     * Created on the first startHideLoadingViewMode call and never cleared, so the hide animation
     * runs at most once per fragment instance.
     */
    public ValueAnimator hideAnimator;
    /**
     * Set by startLoadingViewCompleteMode to whether the shrink animation was running at that
     * moment; the shrink animation's end listener reads it to decide whether to retry the complete
     * step after 250 ms.
     */
    public boolean animRunning;
    /**
     * Created on the first startLoadingViewCompleteMode call that is not blocked by the shrink
     * animation, and never cleared, so the check-mark fade plays at most once.
     */
    public ValueAnimator doneAnimator;
    /**
     * The shrink animation; while it is running, startLoadingViewCompleteMode refuses to start.
     */
    public ValueAnimator showAnimator;
    /**
     * The AlbumPortraitPresenter created in onCreate; it receives lifecycle, data-load and
     * item-click calls and is asked whether more data exists.
     */
    public ToggleListener pictureController;
    /**
     * Starts at NORMAL, which makes onResume pick the initial indicator and makes
     * updateLoadingState hide it outright; the loading methods move it forward from there.
     */
    public LoadState loadState = LoadState.NORMAL;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment; it is used for the delayed hide and cleared in onDestroyView.
     */
    public Handler handler = new Handler();
    /**
     * Wall-clock millis when the small loading mode began; updateLoadingState compares it to now
     * to end loading after 10 seconds with no more data.
     */
    public long loadStartTime;
    /**
     * Injected through setPresenter; every method that uses it skips its work while it is null.
     */
    public PictureSelection presenter;
    /**
     * Built once per fragment with this fragment as its constructor argument; onViewCreated
     * attaches it to the list, and onDataChanged, refreshIds and refreshPicture update it.
     */
    public final AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(this);
    /**
     * Optional; notified from the list's scroll listener when a fling settles or the list goes
     * idle.
     */
    public AlbumBucketCallback bucketCallback;
    public static final Companion companion = new Companion(null);
    /**
     * Gates the Log calls in this class; defaults to false.
     */
    public static boolean debugEnabled;

    /**
     * The anonymous animator listeners below call these static helpers; each one only reads a
     * field or delegates to the matching instance method on the fragment passed in.
     */
    public static final boolean isAnimRunning(AlbumPortraitFragment fragment) {
        return fragment.animRunning;
    }

    public static final void hideLoadingViewFromAnim(AlbumPortraitFragment fragment) {
        fragment.hideLoadingView();
    }

    public static final void startLoadingViewCompleteModeFromAnim(AlbumPortraitFragment fragment) {
        fragment.startLoadingViewCompleteMode();
    }

    public static final boolean isFragmentInvalid(AlbumPortraitFragment fragment) {
        return fragment.isActivityInvalid();
    }

    public static final void startHideLoadingViewModeFromAnim(AlbumPortraitFragment fragment) {
        fragment.startHideLoadingViewMode();
    }

    public static final void joinHideLoadingViewModeFromAnim(AlbumPortraitFragment fragment) {
        fragment.joinHideLoadingViewMode();
    }

    /**
     * Null before the fragment is attached and after it is detached.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance, so it outlives view recreation;
        // addLoader hands it to the PageFragment base, and pictureController keeps it for the
        // forwarding calls below.
        AlbumPortraitPresenter albumPortraitPresenter = new AlbumPortraitPresenter();
        addLoader(albumPortraitPresenter);
        pictureController = albumPortraitPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "onCreateView() called ");
        }
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_album_portrait, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released only when the fragment itself is destroyed, not when just its view is torn
        // down.
        ToggleListener adCallback = this.pictureController;
        if (adCallback != null) {
            adCallback.release();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops every pending post, including the 500 ms hide queued by hideLoadingView, so none
        // of them runs after the view is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        ToggleListener adCallback = this.pictureController;
        if (adCallback != null) {
            adCallback.onPauseFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToggleListener adCallback = this.pictureController;
        if (adCallback != null) {
            adCallback.onResumeFragment();
        }
        // NORMAL means no indicator decision has been made yet, so the first resume chooses
        // between showing and hiding it; later resumes leave an animation that is in progress
        // alone.
        if (this.loadState == LoadState.NORMAL) {
            initLoadingViewState();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "onViewCreated() called ");
        }
        View root = getView();
        // The top indicator is visible only when the last layer's options report the title flag as
        // exactly TRUE; a missing selector, missing options or a null flag all hide it.
        FrameLayout frameLayout = (FrameLayout) (root == null ? null : root.findViewById(R.id.fl_top_indicate_container));
        if (frameLayout != null) {
            AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
            ReadOnlyOptions options;
            Boolean indicatorVisible;
            if (selector != null && (options = selector.getOptions()) != null) {
                indicatorVisible = options.isTitleEnabled();
            } else {
                indicatorVisible = null;
            }
            frameLayout.setVisibility(Intrinsics.areEqual(indicatorVisible, Boolean.TRUE) ? View.VISIBLE : View.GONE);
        }
        View v1 = getView();
        RecyclerView rvPhotoList = (RecyclerView) (v1 == null ? null : v1.findViewById(R.id.list_view));

        if (rvPhotoList != null) {
            rvPhotoList.setAdapter(this.adapter);
            // Three columns; change animations are turned off so rebinding a cell after a
            // selection change does not cross-fade it.
            rvPhotoList.setLayoutManager(new GridLayoutManager(rvPhotoList.getContext(), 3));
            RecyclerView.ItemAnimator itemAnimator = rvPhotoList.getItemAnimator();
            SimpleItemAnimator simpleItemAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
            if (simpleItemAnimator != null) {
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            // Image loading pauses while a fling settles and resumes when the list goes idle, and
            // the bucket callback is told of each; drag state changes do nothing. Everything is
            // skipped once the fragment is detached or its activity is finishing or destroyed,
            // since Glide.with rejects a destroyed activity.
            rvPhotoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    AlbumBucketCallback bucketCallback1;
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, newState);
                    FragmentActivity activity = AlbumPortraitFragment.this.getActivity();
                    if (activity != null && AlbumPortraitFragment.this.isAdded() && !activity.isDestroyed() && !activity.isFinishing()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(activity).resumeRequests();
                            bucketCallback1 = AlbumPortraitFragment.this.getBucketCallback();
                            if (bucketCallback1 != null) {
                                bucketCallback1.onAlbumCleared();
                            }
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            Glide.with(activity).pauseRequests();
                            bucketCallback1 = AlbumPortraitFragment.this.getBucketCallback();
                            if (bucketCallback1 != null) {
                                bucketCallback1.onAlbumSelected();
                            }
                        }
                    }
                }
            });
        }
        AlbumSelector selector2 = AppConfigValues.INSTANCE.getLastLayer();
        AlbumDataModel dataModel = selector2 == null ? null : selector2.getAlbumDataModel();
        // The data model's size is passed to setAnimation as a raw animation resource id, with
        // images looked up in the assets anim folder; a value of zero or less, including the
        // no-selector case, leaves the view unchanged.
        int loadingAnimationRes = dataModel == null ? 0 : dataModel.getSize();
        if (loadingAnimationRes > 0) {
            View v = getView();
            LottieAnimationView lottie = (LoopingJsonAnimationView) (v == null ? null : v.findViewById(R.id.la_loading_view));
            if (lottie != null) {
                lottie.setImageAssetsFolder("anim");
                lottie.setAnimation(loadingAnimationRes);
            }
        }
        // Loading is requested only after the list and adapter are in place, so results delivered
        // through onDataChanged have somewhere to go.
        ToggleListener adCallback = this.pictureController;
        if (adCallback != null) {
            adCallback.loadDataList();
        }
    }

    @Override
    public void addAlbums(ArrayList<Picture> albums, int title) {
        Intrinsics.checkNotNullParameter(albums, "data");

        // Passes the pictures and the caller's title value to the presenter together with the
        // localized portrait title string; nothing happens without a presenter.
        PictureSelection pictureSelection = this.presenter;
        if (pictureSelection != null) {
            String string = getString(AppHolder.portrait_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.portrait_title)");
            pictureSelection.addAlbumAt(albums, title, string);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onMaxReached() {
        // Delegates to the presenter's clear; no-op when none is set.
        PictureSelection pictureSelection = this.presenter;
        if (pictureSelection != null) {
            pictureSelection.clear();
        }
    }

    @Override
    public void onDataChanged(List<? extends Object> albumItems) {
        Intrinsics.checkNotNullParameter(albumItems, "data");

        // The fragment must still be attached to a live activity; otherwise the data is dropped
        // and the indicator is not advanced.
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "showDataListToView() called ");
        }
        if (isActivityInvalid()) {
            return;
        }
        // The loading indicator advances before the items are shown.
        updateLoadingState();

        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        List<Long> ids = selector == null ? null : selector.getSelectedIds();
        if (ids == null) {
            ids = CollectionsKt.emptyList();
        }
        // Selected ids go in before the items, so any binding that setItems triggers already sees
        // them; without a selector an empty list marks nothing as selected.
        this.adapter.setSelectedIds(ids);
        this.adapter.setItems(albumItems);
    }

    /**
     * True when detached, finishing or destroyed; the animator listeners check it so that late
     * callbacks do not touch a dying activity's views.
     */
    public final boolean isActivityInvalid() {
        Activity activity = getActivity();
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onPreview(ArrayList<Picture> data, int index) {
        Intrinsics.checkNotNullParameter(data, "list");
        // Only the index is passed on; the list argument is not used here.
        ToggleListener adCallback = this.pictureController;
        if (adCallback != null) {
            adCallback.onItemClick(index);
        }
    }

    @Override
    public void onUnselect(Picture picture, int index) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        if (debugEnabled) {
            Log.i("AlbumPortraitFragment", Intrinsics.stringPlus("onItemDeleted -> picture: ", picture.path));
        }
        // Removes the picture from the presenter; the log line prints its path when debugging is
        // on.
        PictureSelection pictureSelection = this.presenter;
        if (pictureSelection != null) {
            pictureSelection.removePicture(picture);
        }
    }

    @Override
    public void onSelect(Picture picture, int position) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", Intrinsics.stringPlus("onItemSelected -> picture: ", picture.path));
        }
        // Adds the picture to the presenter; no-op without a presenter.
        PictureSelection pictureSelection = this.presenter;
        if (pictureSelection != null) {
            pictureSelection.addPicture(picture);
        }
    }

    @Override
    public boolean isMultiSelect() {
        PictureSelection pictureSelection = this.presenter;
        // Reports false while no presenter is set; otherwise it reports whether the presenter is
        // shown.
        return pictureSelection == null ? false : pictureSelection.isShown();
    }

    @Override
    public void onClick() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "openCamera() called ");
        }
        // Only calls the presenter's sort; no-op without a presenter.
        PictureSelection pictureSelection = this.presenter;
        if (pictureSelection != null) {
            pictureSelection.sort();
        }
    }

    public final void refreshIds(List<Long> ids) {
        Intrinsics.checkNotNullParameter(ids, "d");

        // Full rebind, because any visible cell's selected state may have changed.
        this.adapter.setSelectedIds(ids);
        this.adapter.notifyDataSetChanged();
    }

    public final void refreshPicture(List<Long> ids, Picture picture) {
        Intrinsics.checkNotNullParameter(ids, "d");
        Intrinsics.checkNotNullParameter(picture, "picture");
        // Updates the ids and lets the adapter uncheck just this picture instead of rebinding
        // everything.
        this.adapter.setSelectedIds(ids);
        this.adapter.uncheckPicture(picture);
    }

    @Override
    public void showNoPhotoView() {
        // Shows the empty-gallery layout, then schedules the normal delayed hide of the loading
        // indicator.
        LinearLayout linearLayout = (LinearLayout) (getView() == null ? null : getView().findViewById(R.id.no_photo_gallery_layout));
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        hideLoadingView();
    }

    @Override
    public void startCrop(String imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "path");
        ComponentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Launched from the host activity with the path under image_path and request code 5000, so
        // the result goes to that activity's onActivityResult, not this fragment's; nothing
        // happens when detached.
        Intent intent = new Intent(activity, AlbumCropActivity.class);
        intent.putExtra("image_path", imagePath);
        activity.startActivityForResult(intent, 5000);
    }

    public final void updateLoadingState() {
        // The condition reduces to loadState != NORMAL; in NORMAL the indicator is simply hidden.
        // Otherwise BIG_LOADING first moves to SMALL_LOADING. If the controller reports more data,
        // SMALL_LOADING proceeds to the complete animation and any other state hides at once. With
        // no more data, a SMALL_LOADING that began over 10 000 ms ago goes straight to the hide
        // animation, and every other case waits for the next call.
        if (this.loadState != LoadState.NORMAL || this.loadState == LoadState.HIDE_LOADING) {
            if (this.loadState == LoadState.BIG_LOADING) {
                startSmallLoadingViewMode();
            }
            ToggleListener adCallback2 = this.pictureController;
            // For example, the first data arrival in BIG_LOADING with more data starts the shrink
            // and then calls startLoadingViewCompleteMode, which returns early because the shrink
            // is running; the shrink's end listener retries it 250 ms later.
            if (Intrinsics.areEqual(adCallback2 != null ? Boolean.valueOf(adCallback2.hasMoreData()) : null, Boolean.TRUE)) {
                if (this.loadState == LoadState.SMALL_LOADING) {
                    startLoadingViewCompleteMode();
                    return;
                } else {
                    hideLoadingView();
                    return;
                }
            } else if (this.loadState == LoadState.SMALL_LOADING && Math.abs(System.currentTimeMillis() - this.loadStartTime) > 10000L) {
                startHideLoadingViewMode();
                return;
            } else {
                return;
            }
        }
        hideLoadingView();
    }

    public final void startLoadingViewCompleteMode() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "startLoadingViewCompleteMode() called ");
        }
        // While the shrink animation runs, this returns without changing state and records
        // animRunning as true, which makes the shrink's end listener retry after 250 ms.
        this.animRunning = this.showAnimator != null && this.showAnimator.isRunning();
        if (this.animRunning) {
            return;
        }
        // Set even when doneAnimator already exists, so a later call changes only the state and
        // plays nothing.
        this.loadState = LoadState.LOADING_COMPLETE;
        if (this.doneAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setDuration(500L);
            ofFloat.addUpdateListener(animation -> onDoneAnimationUpdate(this, animation));
            ofFloat.addListener(new AnimatorListenerAdapter() {
                // Chains straight into the hide animation unless the activity is gone.
                @Override
                public void onAnimationEnd(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    super.onAnimationEnd(animation);
                    if (AlbumPortraitFragment.isFragmentInvalid(AlbumPortraitFragment.this)) {
                        return;
                    }
                    AlbumPortraitFragment.startHideLoadingViewModeFromAnim(AlbumPortraitFragment.this);
                }

                // Before the fade begins, the Lottie view's content is replaced by a static
                // checked drawable at alpha 0 and the title switches to the done text, so
                // onDoneAnimationUpdate fades the check mark in.
                @Override
                public void onAnimationStart(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    super.onAnimationStart(animation);
                    View view = AlbumPortraitFragment.this.getView();
                    View view2 = null;
                    LoopingJsonAnimationView loopingJsonAnimationView = (LoopingJsonAnimationView) (view == null ? null : view.findViewById(R.id.la_loading_view));
                    if (loopingJsonAnimationView != null) {
                        loopingJsonAnimationView.setImageResource(R.drawable.ic_album_select_state_checked);
                        loopingJsonAnimationView.setAlpha(0.0f);
                    }
                    View view3 = AlbumPortraitFragment.this.getView();
                    if (view3 != null) {
                        view2 = view3.findViewById(R.id.tv_loading_title);
                    }
                    TextView textView = (TextView) view2;
                    if (textView != null) {
                        textView.setText(AppHolder.done);
                    }
                }
            });
            this.doneAnimator = ofFloat;
            ofFloat.start();
        }
    }

    public final void startSmallLoadingViewMode() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "startSmallLoadingViewMode() called ");
        }
        // Start time and state are set before the layout check, so even when the loading view
        // lacks ConstraintLayout params and no animation runs, updateLoadingState's 10 s timeout
        // still applies.
        this.loadStartTime = System.currentTimeMillis();
        this.loadState = LoadState.SMALL_LOADING;
        // Start and end sizes for the indicator and the title height, read once and captured by
        // the update listener.
        final float dpToPx = getResources().getDimension(R.dimen.portrait_loading_view_size);
        final float smallDpToPx = getResources().getDimension(R.dimen.portrait_loading_view_min_size);
        final float titleHeightDpToPx = getResources().getDimension(R.dimen.dimen_30dp);
        final float smallTitleHeightDpToPx = getResources().getDimension(R.dimen.dp_18);
        View view = getView();
        LinearLayout loadingView = (LinearLayout) (view == null ? null : view.findViewById(R.id.ll_loading_view));
        ViewGroup.LayoutParams viewLayoutParams = loadingView == null ? null : loadingView.getLayoutParams();
        final ConstraintLayout.LayoutParams loadViewLayoutParams = viewLayoutParams instanceof ConstraintLayout.LayoutParams
                ? (ConstraintLayout.LayoutParams) viewLayoutParams : null;
        if (loadViewLayoutParams == null) {
            return;
        }
        // Created on the first call only; the 500 ms animation drives
        // onSmallLoadingAnimationUpdate from full to reduced size.
        if (this.showAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setDuration(500L);
            ofFloat.addUpdateListener(animation -> onSmallLoadingAnimationUpdate(loadViewLayoutParams, dpToPx, smallDpToPx, this,
                    titleHeightDpToPx, smallTitleHeightDpToPx, animation));
            ofFloat.addListener(new AnimatorListenerAdapter() {
                // Runs on Task.UI_THREAD_EXECUTOR after the delay and checks the activity again,
                // since it may have died during the wait.
                public static final Unit onDelayFinished(AlbumPortraitFragment fragment, Task task) {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (!AlbumPortraitFragment.isFragmentInvalid(fragment)) {
                        AlbumPortraitFragment.startLoadingViewCompleteModeFromAnim(fragment);
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (AlbumPortraitFragment.isFragmentInvalid(AlbumPortraitFragment.this)) {
                        return;
                    }
                    // A complete request that arrived during the shrink is retried on the UI
                    // thread after 250 ms, by which point showAnimator is no longer running.
                    if (AlbumPortraitFragment.isAnimRunning(AlbumPortraitFragment.this)) {
                        Task<Void> task = Task.delay(250L);
                        AlbumPortraitFragment fragment = AlbumPortraitFragment.this;
                        task.continueWith(result -> onDelayFinished(fragment, result), Task.UI_THREAD_EXECUTOR);
                    }
                }
            });
            this.showAnimator = ofFloat;
            ofFloat.start();
        }
    }

    /**
     * Interpolates linearly with progress p from 0 to 1: the vertical bias is 0.26 - 0.2p, going
     * from 0.26 to 0.06, and both the indicator size and the title height are max - (max - min)p.
     * For example, with sizes of 300 and 100 px at p = 0.5, the bias is 0.16 and the indicator is
     * 200 px square.
     */
    public static final void onSmallLoadingAnimationUpdate(ConstraintLayout.LayoutParams layoutParams, float maxSize, float minSize,
            AlbumPortraitFragment fragment, float maxHeight, float minHeight, ValueAnimator it) {
        Intrinsics.checkNotNullParameter(layoutParams, "$layoutParams");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Object f = it.getAnimatedValue();
        Float animatedValue = f instanceof Float ? (Float) f : null;
        if (animatedValue == null) {
            return;
        }
        float animation = animatedValue;
        layoutParams.verticalBias = 0.26f - 0.2f * animation;
        int finalLoadingViewSize = (int) (maxSize - (maxSize - minSize) * animation);
        View view = fragment.getView();
        ImageView lottieImage = (LoopingJsonAnimationView) (view == null ? null : view.findViewById(R.id.la_loading_view));
        if (lottieImage != null) {
            // The Lottie view's params are changed in place; the setLayoutParams call on the
            // container at the end requests the layout pass that applies them.
            ViewGroup.LayoutParams lottieParams = lottieImage.getLayoutParams();
            if (lottieParams != null) {
                lottieParams.width = finalLoadingViewSize;
                lottieParams.height = finalLoadingViewSize;
            }
        }
        View view2 = fragment.getView();
        TextView titleText = (TextView) (view2 == null ? null : view2.findViewById(R.id.tv_loading_title));
        ViewGroup.LayoutParams titleParams = titleText == null ? null : titleText.getLayoutParams();
        if (titleParams != null) {
            titleParams.height = (int) (maxHeight - (maxHeight - minHeight) * animation);
        }
        View view3 = fragment.getView();
        LinearLayout layoutView = (LinearLayout) (view3 == null ? null : view3.findViewById(R.id.ll_loading_view));
        if (layoutView != null) {
            layoutView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the animated value as alpha to fade the checked image in, falling back to fully opaque
     * if the value is not a Float.
     */
    public static final void onDoneAnimationUpdate(AlbumPortraitFragment fragment, ValueAnimator animator) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view = fragment.getView();
        ImageView loadingImage = (LoopingJsonAnimationView) (view == null ? null : view.findViewById(R.id.la_loading_view));
        if (loadingImage != null) {
            Object animatedValue = animator.getAnimatedValue();
            Float alpha = animatedValue instanceof Float ? (Float) animatedValue : null;
            loadingImage.setAlpha(alpha == null ? 1.0f : alpha.floatValue());
        }
    }

    public static final void onHideAnimationUpdate(AlbumPortraitFragment fragment, ValueAnimator animator) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view = fragment.getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.list_view));
        // On the first frame the tag is normally still null, so joinHideLoadingViewMode pins the
        // list where it is and stores that margin; if joining fails, the tag stays null and the
        // frame returns below.
        if ((recyclerView == null ? null : recyclerView.getTag()) == null) {
            fragment.joinHideLoadingViewMode();
        }
        Object animatedValue = animator.getAnimatedValue();
        Float value = animatedValue instanceof Float ? (Float) animatedValue : null;
        if (value == null) {
            return;
        }
        float progress = value;
        View view2 = fragment.getView();
        RecyclerView recyclerView2 = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.list_view));
        Object tag = recyclerView2 == null ? null : recyclerView2.getTag();
        // the tag holds the top margin the list had when the hide animation began
        Integer startMarginValue = tag instanceof Integer ? (Integer) tag : null;
        if (startMarginValue == null) {
            return;
        }
        int startMargin = startMarginValue;
        float start = startMargin;
        // The margin shrinks linearly to zero: a start of 400 px at progress 0.25 gives 300 px
        // while the indicator's alpha is 0.75, and both reach 0 at the end.
        int topMargin = (int) (start - start * progress);
        View view3 = fragment.getView();
        RecyclerView recyclerView3 = (RecyclerView) (view3 == null ? null : view3.findViewById(R.id.list_view));
        ViewGroup.LayoutParams layoutParams = recyclerView3 == null ? null : recyclerView3.getLayoutParams();
        ConstraintLayout.LayoutParams listParams = layoutParams instanceof ConstraintLayout.LayoutParams
                ? (ConstraintLayout.LayoutParams) layoutParams : null;
        if (listParams == null) {
            return;
        }
        View view4 = fragment.getView();
        RecyclerView recyclerView4 = (RecyclerView) (view4 == null ? null : view4.findViewById(R.id.list_view));
        if (recyclerView4 != null) {
            // Clamped so the margin never exceeds its starting value.
            listParams.topMargin = topMargin <= startMargin ? topMargin : startMargin;
            recyclerView4.setLayoutParams(listParams);
        }
        View view5 = fragment.getView();
        LinearLayout loadingView = (LinearLayout) (view5 == null ? null : view5.findViewById(R.id.ll_loading_view));
        if (loadingView != null) {
            loadingView.setAlpha(1.0f - progress);
        }
    }

    public final void showLoadingView() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "showLoadingView() called ");
        }
        // Enters BIG_LOADING: the container is shown, the list is anchored below it instead of the
        // parent top, and the tag is cleared so the next hide recomputes its starting margin.
        this.loadState = LoadState.BIG_LOADING;
        LinearLayout loadView = (LinearLayout) (getView() == null ? null : getView().findViewById(R.id.ll_loading_view));
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
        }
        RecyclerView listView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.list_view));
        ViewGroup.LayoutParams layoutParams2 = listView == null ? null : listView.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams3 = layoutParams2 instanceof ConstraintLayout.LayoutParams
                ? (ConstraintLayout.LayoutParams) layoutParams2 : null;
        if (layoutParams3 == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.list_view));
        if (recyclerView != null) {
            // -1 is ConstraintLayout's unset value; runHideLoadingView and joinHideLoadingViewMode
            // swap these two constraints back.
            layoutParams3.topToBottom = R.id.ll_loading_view;
            layoutParams3.topToTop = -1;
            recyclerView.setLayoutParams(layoutParams3);
            recyclerView.setTag(null);
        }
        // Any exception from showing or playing the animation is swallowed, leaving the state at
        // BIG_LOADING with the container visible.
        try {
            LoopingJsonAnimationView loadingAnim = (LoopingJsonAnimationView) (getView() == null ? null : getView().findViewById(R.id.la_loading_view));
            if (loadingAnim != null) {
                loadingAnim.setVisibility(View.VISIBLE);
                loadingAnim.playAnimation();
            }
        } catch (Exception e) {
        }
    }

    public final void hideLoadingView() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "hideLoadingView() called ");
        }
        // Every hide path ends here; the real work runs 500 ms later on the handler, and a call
        // made after the container is already gone only sets HIDE_LOADING.
        this.handler.postDelayed(() -> runHideLoadingView(this), 500L);
    }

    public static final void runHideLoadingView(AlbumPortraitFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Set even when no container is found; only when the container is still VISIBLE (value 0)
        // does the rest run.
        fragment.loadState = LoadState.HIDE_LOADING;

        LinearLayout linearLayout = (LinearLayout) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.ll_loading_view));
        Integer visibility = linearLayout == null ? null : linearLayout.getVisibility();
        if (visibility != null && visibility.intValue() == 0) {
            // Stops the animation and drops its image so the hidden view holds no content.
            LoopingJsonAnimationView loopingJsonAnimationView2 = (LoopingJsonAnimationView) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.la_loading_view));
            if (loopingJsonAnimationView2 != null) {
                loopingJsonAnimationView2.setVisibility(View.GONE);
                loopingJsonAnimationView2.cancelAnimation();
                loopingJsonAnimationView2.setImageBitmap(null);
            }
            LinearLayout loadingView = (LinearLayout) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.ll_loading_view));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            RecyclerView rvPhotoList = (RecyclerView) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.list_view));
            ViewGroup.LayoutParams layoutParams2 = rvPhotoList == null ? null : rvPhotoList.getLayoutParams();
            ConstraintLayout.LayoutParams rvPhotoList2 = layoutParams2 instanceof ConstraintLayout.LayoutParams
                    ? (ConstraintLayout.LayoutParams) layoutParams2 : null;
            if (rvPhotoList2 == null) {
                return;
            }
            // The list is reattached to the parent top, where 0 is ConstraintLayout's parent id;
            // the top margin left by a completed hide animation is already 0.
            RecyclerView recyclerView = (RecyclerView) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.list_view));
            if (recyclerView != null) {
                rvPhotoList2.topToBottom = -1;
                rvPhotoList2.topToTop = 0;
                recyclerView.setLayoutParams(rvPhotoList2);
            }
        }
    }

    /**
     * Detaches the list from the indicator without a visible jump: it anchors the list to the
     * parent top with a margin equal to the indicator's bottom edge, then stores that margin in
     * the tag. A non-null tag means this has already happened in the current cycle, so the method
     * returns; showLoadingView clears the tag.
     */
    public final void joinHideLoadingViewMode() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "joinHideLoadingViewMode() called ");
        }
        RecyclerView recyclerView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.list_view));
        if ((recyclerView == null ? null : recyclerView.getTag()) != null) {
            return;
        }
        LinearLayout loadingView = (LinearLayout) (getView() == null ? null : getView().findViewById(R.id.ll_loading_view));
        // For example, an indicator at top 120 px and 280 px tall gives a 400 px margin, which is
        // the start value the hide animation shrinks to 0; a missing indicator gives 0.
        int top = (loadingView == null ? 0 : loadingView.getTop()) + (loadingView == null ? 0 : loadingView.getHeight());
        recyclerView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.list_view));
        ViewGroup.LayoutParams layoutParams = recyclerView == null ? null : recyclerView.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            layoutParams = recyclerView.getLayoutParams();
        } else {
            layoutParams = null;
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        if (layoutParams2 == null) {
            return;
        }
        layoutParams2.topToBottom = -1;
        layoutParams2.topToTop = 0;
        layoutParams2.topMargin = top;
        recyclerView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.list_view));

        if (recyclerView != null) {
            recyclerView.setLayoutParams(layoutParams2);
            recyclerView.setTag(Integer.valueOf(top));
        }
    }

    public final void startHideLoadingViewMode() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "startHideLoadingViewMode() called ");
        }
        // Sets HIDE_LOADING and, on the first call only, plays a 500 ms animation: its start pins
        // the list, each frame slides the list up and fades the indicator, and its end schedules
        // the delayed final hide.
        this.loadState = LoadState.HIDE_LOADING;
        if (this.hideAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setDuration(500L);

            ofFloat.addUpdateListener(animation -> onHideAnimationUpdate(this, animation));
            ofFloat.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isFragmentInvalid(AlbumPortraitFragment.this)) {
                        return;
                    }
                    hideLoadingViewFromAnim(AlbumPortraitFragment.this);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    joinHideLoadingViewModeFromAnim(AlbumPortraitFragment.this);
                }
            });
            this.hideAnimator = ofFloat;
            ofFloat.start();
        }
    }

    public final void initLoadingViewState() {
        if (debugEnabled) {
            Log.d("AlbumPortraitFragment", "initLoadingViewState() called ");
        }
        // The count comes from the presenter, or 0 without one; six or more items skip the loading
        // indicator, and fewer start it in BIG_LOADING.
        PictureSelection pictureSelection = this.presenter;
        int count = 0;
        if (pictureSelection != null) {
            count = pictureSelection.getCount();
        }
        if (count >= 6) {
            hideLoadingView();
        } else {
            showLoadingView();
        }
    }

    /**
     * Until this is called, grid events, addAlbums and the item count all fall back to their
     * no-presenter behaviour.
     */
    public final void setPresenter(PictureSelection albumPresenter) {
        this.presenter = albumPresenter;
    }

    public final void setBucketCallback(AlbumBucketCallback bucketCallback2) {
        this.bucketCallback = bucketCallback2;
    }

    public final AlbumBucketCallback getBucketCallback() {
        return this.bucketCallback;
    }

    /**
     * Holds the factory; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns a new fragment with no arguments; the presenter and the bucket callback are set
         * afterwards through the setters.
         */
        public final AlbumPortraitFragment newInstance() {
            return new AlbumPortraitFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
