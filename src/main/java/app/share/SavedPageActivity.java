/*
 * Runs the screen shown after an image is saved: a SharePresenter, built in onCreate, loads the
 * saved image, feed data and ads, and this activity renders what it reports back. Items show in
 * the rv_content RecyclerView through a MaskLayer adapter, which the presenter also drives through
 * the progress, load-more and retry callbacks wired in initViews. Lifecycle events are passed on
 * to the presenter, and onDestroy releases it and deletes the cache file named in the intent. For
 * feed entries, scrolling toggles an animated back-to-top button and reports each material card's
 * first impression, deduplicated by material id in reportedIds.
 */
package app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.core.lib.feature.ads.exit.AdConfig;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.FlowCardLogger;
import app.config4.FeatureConfig;
import app.sticker.feed.FeedBean;
import app.feed.material.style.MaterialStyleMapper;
import app.score.market.EntryType;
import app.score.market.ScoreManager;
import app.core.lib.feature.share.adapter.MaskLayer;
import app.core.lib.feature.share.contract.SharePresenterContract;
import app.complete.presenter.SharePresenter;
import app.camera.dialog.SubscribeAdDialog;
import app.core.lib.feature.share.view.AdConfigProxy;
import app.camera.ClickGuard;
import app.ui.page.camera.storage.StorageUtils;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.DialogHostActivity;
import app.lazyload.fragment.LoadMoreAdapter;
import app.lazyload.fragment.LoadState;
import app.core.lib.toast.ToastUtils;
import app.ad.util.DisplayUtils;
import app.gallery.base.common.media.FileUtils;
import app.gallery.media.GuideHelper;
import app.gallery.base.common.preview.ThumbView;
import app.gallery.base.common.stat.NoticeParams;
import app.material.bean.MaterialBean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class SavedPageActivity extends DialogHostActivity implements AdConfigProxy {

    /**
     * Created and attached in onCreate; every use is null-guarded, so calls made before onCreate
     * or after the presenter is gone simply do nothing.
     */
    public SharePresenter presenter;
    /**
     * Statistic extras from the intent, passed to the presenter and used for the content_saved
     * event; null when the intent carries no "extra_statistic".
     */
    public NoticeParams noticeParams;
    /**
     * Set in initViews and cleared in onDestroy, so presenter callbacks that arrive after
     * destruction skip their adapter updates.
     */
    public MaskLayer adapter;
    public String imagePath = "";
    /**
     * File that onDestroy deletes when this is non-blank; empty when the intent omits the extra.
     */
    public String cacheFilePath = "";
    /**
     * Lazily loaded toast icons, each sized once to 17dp square and reused by later showToast
     * calls.
     */
    public Drawable successIcon;
    public Drawable failIcon;
    /**
     * Both running animations are kept so showBackToTop and hideBackToTop can tell whether one is
     * in progress and cancel the opposite one.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    /**
     * Created in initViews; when isActive() is true, back and menu taps open the market instead of
     * leaving the page.
     */
    public ScoreManager scoreManager;
    /**
     * Scratch buffer for StaggeredGridLayoutManager position lookups; the library throws if it has
     * fewer entries than the grid has spans, so it supports at most two spans.
     */
    public int[] visiblePositions = new int[2];
    /**
     * Material ids already reported by reportVisibleItems; it lives as long as this activity, so
     * each id is reported at most once per screen instance.
     */
    public HashSet<Long> reportedIds = new HashSet<>();

    @Override
    public void finish() {
        super.finish();
        // Applies the exit transition on every finish, including the one made by exitPage.
        overridePendingTransition(0, com.lanvorio.mmcameracts.R.anim.p);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) result for request 1021 refreshes the item at position 0, using
        // the "subscribe" payload so the adapter can do a partial bind.
        if (requestCode == 1021 && resultCode == -1) {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(0, "subscribe");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the circular progress is loading, back only stops it and cancels the pending
        // rewarded ad, and the page stays open.
        if (((CircleProgressBar) findViewById(R.id.circle_progress_bar)).isLoading()) {
            ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).stopLoading();
            SharePresenter sharePresenter = this.presenter;
            if (sharePresenter != null) {
                sharePresenter.cancelRewardedAd("PickU2_ResSave_Rewarded");
            }
            return;
        }
        if (!isTaskRoot()) {
            overridePendingTransition(com.lanvorio.mmcameracts.R.anim.o, com.lanvorio.mmcameracts.R.anim.p);
        }
        // The watermark cache file is deleted before the market check, so it is removed even when
        // the market opens and the page is not closed.
        FileUtils.deleteFile(this, StorageUtils.getImageCacheDir(this) + File.separator + "watermark.png");
        ScoreManager manager = this.scoreManager;
        // A null manager yields null, which is not equal to TRUE, so back falls through to the
        // normal handling.
        if (Intrinsics.areEqual(manager == null ? null : Boolean.valueOf(manager.isActive()), Boolean.TRUE)) {
            ScoreManager manager2 = this.scoreManager;
            if (manager2 != null) {
                manager2.openMarket(this, "");
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the enter transition applies to this launch.
        overridePendingTransition(com.lanvorio.mmcameracts.R.anim.aj, com.lanvorio.mmcameracts.R.anim.al);
        super.onCreate(bundle);
        // The presenter must be assigned before readIntent and initViews, since both call into it
        // and initViews builds no views at all while it is null.
        SharePresenter sharePresenter = new SharePresenter();
        attachPresenter(sharePresenter);
        Unit unit = Unit.INSTANCE;
        this.presenter = sharePresenter;
        readIntent();
        initViews();
        SharePresenter sharePresenter2 = this.presenter;
        if (sharePresenter2 != null) {
            // Runs after initViews, so this.adapter is already set when presenter callbacks such
            // as onFeedLoaded or onLoadResult update it; those callbacks skip the update while it
            // is null.
            sharePresenter2.loadData();
        }
        // The content_saved event is sent only when the intent supplied statistic params.
        NoticeParams params = this.noticeParams;
        if (params != null) {
            String type = params.contentType;
            EventReportKt.reportContentEvent$default("content_saved", params.pageId, type, params.pageType, "saved_page", params.imagePath, params.sourceId, "saved", null, null, 768, null);
        }
    }

    /**
     * Static bridges that let the nested callbacks and the scroll listener reach this activity's
     * members.
     */
    public static final void access$hideBackToTop(SavedPageActivity activity) {
        activity.hideBackToTop();
    }

    public static final int[] access$getVisiblePositions(SavedPageActivity activity) {
        return activity.visiblePositions;
    }

    public static final SharePresenter access$getPresenter(SavedPageActivity activity) {
        return activity.presenter;
    }

    public static final void access$reportVisibleItems(SavedPageActivity activity) {
        activity.reportVisibleItems();
    }

    public static final void access$showBackToTop(SavedPageActivity activity) {
        activity.showBackToTop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharePresenter sharePresenter = this.presenter;
        if (sharePresenter != null) {
            sharePresenter.release();
        }
        // Removes the cache file from readIntent; a blank path means none was given and nothing is
        // deleted.
        if (!StringsKt.isBlank(this.cacheFilePath)) {
            FileUtils.deleteFile(this, this.cacheFilePath);
        }
        // Dropped so late callbacks see null and stop touching the list or opening the market.
        this.adapter = null;
        this.scoreManager = null;
    }

    /**
     * Lifecycle calls are passed straight to the presenter, if one exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharePresenter sharePresenter = this.presenter;
        if (sharePresenter != null) {
            sharePresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharePresenter sharePresenter = this.presenter;
        if (sharePresenter != null) {
            sharePresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SharePresenter sharePresenter = this.presenter;
        if (sharePresenter != null) {
            sharePresenter.onStop();
        }
    }

    /**
     * Builds the adapter, its callbacks and the scroll listener, wires the title bar, back-to-top
     * and open-image clicks, and picks which save-state views are visible. Nothing is set up when
     * the presenter is null.
     */
    public final void initViews() {
        SharePresenter sharePresenter = this.presenter;
        if (sharePresenter != null) {
            this.scoreManager = new ScoreManager(this);
            // Adapter callback that receives an int position and passes it to the presenter's
            // setProgress.
            final class ItemCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    invoke(((Number) o).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(int position) {
                    SharePresenter current = SavedPageActivity.access$getPresenter(SavedPageActivity.this);
                    if (current != null) {
                        current.setProgress(position);
                    }
                }

                ItemCallback() {
                    super(1);
                }
            }
            MaskLayer maskAdapter = new MaskLayer(sharePresenter, new ItemCallback());
            SharePresenter sharePresenter2 = this.presenter;
            // Load-more paging and scroll handling are wired only for the FEED entry type; other
            // entries get a plain list.
            if ((sharePresenter2 == null ? null : sharePresenter2.getEntryType()) == EntryType.FEED) {
                final class LoadMoreCallback extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        SharePresenter current = SavedPageActivity.access$getPresenter(SavedPageActivity.this);
                        if (current != null) {
                            current.loadMore();
                        }
                    }

                    LoadMoreCallback() {
                        super(0);
                    }
                }
                // Both load-more and retry call presenter.loadMore, so a retry simply asks for the
                // next page again.
                maskAdapter.setOnLoadMore(new LoadMoreCallback());
                final class RetryCallback extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        SharePresenter current = SavedPageActivity.access$getPresenter(SavedPageActivity.this);
                        if (current != null) {
                            current.loadMore();
                        }
                    }

                    RetryCallback() {
                        super(0);
                    }
                }
                maskAdapter.setRetryCallback(new RetryCallback());
            }
            ((RecyclerView) findViewById(R.id.rv_content)).setAdapter(maskAdapter);
            Unit unit = Unit.INSTANCE;
            this.adapter = maskAdapter;
            SharePresenter sharePresenter3 = this.presenter;
            // The scroll listener is also feed-only, so reportVisibleItems and the back-to-top
            // button are reached only on feed entries or on a first feed page.
            if ((sharePresenter3 == null ? null : sharePresenter3.getEntryType()) == EntryType.FEED) {
                ((RecyclerView) findViewById(R.id.rv_content)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // State 0 is SCROLL_STATE_IDLE, so impressions are reported once the list
                        // settles rather than on every frame.
                        if (newState == 0) {
                            SavedPageActivity.access$reportVisibleItems(SavedPageActivity.this);
                        }
                    }

                    // Only span 0's first visible position decides the button: for example,
                    // position 6 shows it and position 5 hides it.
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        StaggeredGridLayoutManager manager = layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layoutManager : null;
                        if (manager == null) {
                            return;
                        }
                        if (manager.findFirstVisibleItemPositions(SavedPageActivity.access$getVisiblePositions(SavedPageActivity.this))[0] > 5) {
                            SavedPageActivity.access$showBackToTop(SavedPageActivity.this);
                        } else {
                            SavedPageActivity.access$hideBackToTop(SavedPageActivity.this);
                        }
                    }
                });
            }
            ((TitleBar) findViewById(R.id.title_bar)).setBackClickListener(view -> initViews$lambda$2(this, view));
            ((TitleBar) findViewById(R.id.title_bar)).setMenuClickListener(view -> initViews$lambda$3(this, view));
            ((ImageView) findViewById(R.id.iv_back_to_above)).setOnClickListener(view -> initViews$lambda$4(this, view));
            ((TextView) findViewById(R.id.tv_open_image)).setOnClickListener(view -> initViews$lambda$5(this, view));
            // The feature flag chooses between two save-status layouts: the newer one with a
            // background, status text and an open-image button, or the old status text alone.
            if (FeatureConfig.isSaveStateEnabled()) {
                ((TextView) findViewById(R.id.tv_save_state_old)).setVisibility(8);
                findViewById(R.id.view_save_bg).setVisibility(0);
                ((TextView) findViewById(R.id.tv_save_state)).setVisibility(0);
                ((TextView) findViewById(R.id.tv_open_image)).setVisibility(0);
                return;
            }
            ((TextView) findViewById(R.id.tv_save_state_old)).setVisibility(0);
            // 8 is View.GONE and 0 is View.VISIBLE.
            findViewById(R.id.view_save_bg).setVisibility(8);
            ((TextView) findViewById(R.id.tv_save_state)).setVisibility(8);
            ((TextView) findViewById(R.id.tv_open_image)).setVisibility(8);
        }
    }

    /**
     * Copies intent extras into fields, with missing strings becoming "", then hands the
     * statistics and both image paths to the presenter. It must run after the presenter is
     * assigned.
     */
    public final void readIntent() {
        String stringExtra = getIntent().getStringExtra("image_path");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.imagePath = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("no_market_original_bitmap_cache_file_path");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.cacheFilePath = stringExtra2;
        this.noticeParams = (NoticeParams) getIntent().getSerializableExtra("extra_statistic");
        getIntent().getStringExtra("puzzle_type");
        getIntent().getIntExtra("picture_count", 0);
        SharePresenter sharePresenter = this.presenter;
        if (sharePresenter != null) {
            sharePresenter.setStatistic(this.noticeParams);
        }
        SharePresenter sharePresenter2 = this.presenter;
        if (sharePresenter2 != null) {
            sharePresenter2.loadImage(this.imagePath, this.cacheFilePath);
        }
        // The tag is made visible only when "extra_tag" is true; otherwise the presenter's default
        // stands.
        if (getIntent().getBooleanExtra("extra_tag", false)) {
            SharePresenter sharePresenter3 = this.presenter;
            if (sharePresenter3 != null) {
                sharePresenter3.setTagVisible(true);
            }
        }
    }

    /**
     * Title bar back: tracks "return(hp)" and then follows onBackPressed, including the loading,
     * watermark-delete and market checks.
     */
    public static final void initViews$lambda$2(SavedPageActivity activity, View view) {
        SharePresenter sharePresenter = activity.presenter;
        if (sharePresenter != null) {
            SharePresenterContract.DefaultImpls.trackClick$default(sharePresenter, "return(hp)", null, 2, null);
        }
        activity.onBackPressed();
    }

    /**
     * Title bar menu: tracks "back", then either opens the market when the score manager is active
     * or leaves through exitPage, which skips the watermark cleanup done in onBackPressed.
     */
    public static final void initViews$lambda$3(SavedPageActivity activity, View view) {
        SharePresenter sharePresenter = activity.presenter;
        if (sharePresenter != null) {
            SharePresenterContract.DefaultImpls.trackClick$default(sharePresenter, "back", null, 2, null);
        }
        ScoreManager manager = activity.scoreManager;
        if (Intrinsics.areEqual(manager != null ? Boolean.valueOf(manager.isActive()) : null, Boolean.TRUE)) {
            ScoreManager manager2 = activity.scoreManager;
            if (manager2 != null) {
                manager2.openMarket(activity, "");
            }
        } else {
            activity.exitPage();
        }
    }

    /**
     * ClickGuard throttles repeated taps so a burst of clicks starts only one scroll.
     */
    public static final void initViews$lambda$4(SavedPageActivity activity, View view) {
        if (!ClickGuard.canClick()) {
            return;
        }
        activity.scrollToTop();
    }

    /**
     * Open-image click: tracks "open", asks the presenter for the saved file path, and opens the
     * album preview with that single path. Nothing opens when the presenter is null or returns no
     * path.
     */
    public static final void initViews$lambda$5(SavedPageActivity activity, View view) {
        String str;
        SharePresenter sharePresenter = activity.presenter;
        str = null;
        if (sharePresenter != null) {
            SharePresenterContract.DefaultImpls.trackClick$default(sharePresenter, "open", null, 2, null);
        }
        SharePresenter sharePresenter2 = activity.presenter;
        if (sharePresenter2 != null) {
            str = SharePresenterContract.DefaultImpls.getFilePath$default(sharePresenter2, false, 1, null);
        }
        if (str != null) {
            GuideHelper.Builder builder = new GuideHelper.Builder();
            builder.setPosition(3);
            builder.setSource("saved_page");
            builder.setActivity(activity);
            builder.setPathList(CollectionsKt.listOf(str));
            builder.setCancelable(false);
            builder.setListener(new ThumbView());
            AlbumPreviewActivity.launch(builder.build());
        }
    }

    /**
     * Leaves through the exit ad hook before finishing, and plays the custom transition only when
     * another activity sits beneath this one in the task.
     */
    public final void exitPage() {
        if (!isTaskRoot()) {
            overridePendingTransition(com.lanvorio.mmcameracts.R.anim.o, com.lanvorio.mmcameracts.R.anim.p);
        }
        AdConfig.showExit(this, true);
        finish();
    }

    /**
     * Resets the button to scale 0 and GONE at once instead of animating, so a later showBackToTop
     * sees a scale other than 1 and grows it again from 0.
     */
    public final void scrollToTop() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_back_to_above);
        imageView.setScaleX(0.0f);
        imageView.setScaleY(0.0f);
        imageView.setVisibility(8);
        ((RecyclerView) findViewById(R.id.rv_content)).smoothScrollToPosition(0);
    }

    /**
     * A first page replaces the feed through setFeedItems, and later pages go through setItems.
     */
    @Override
    public void onFeedLoaded(List<FeedBean> list, boolean isFirstPage) {
        if (isFirstPage) {
            MaskLayer maskAdapter = this.adapter;
            if (maskAdapter != null) {
                maskAdapter.setFeedItems(list);
            }
            ViewGroup viewGroup = (RecyclerView) findViewById(R.id.rv_content);
            if (viewGroup != null) {
                // Posted so reporting runs after the RecyclerView lays out the new items; run at
                // once, the visible positions would still describe the old content.
                viewGroup.post(() -> onFeedLoaded$lambda$10(this));
            }
            return;
        }
        BaseRecyclerAdapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.setItems(list);
        }
    }

    public static final void onFeedLoaded$lambda$10(SavedPageActivity activity) {
        activity.reportVisibleItems();
    }

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.ac;
    }

    @Override
    public String getTagName() {
        return AdConfigProxy.ActivityAdLoader.getTag(this);
    }

    @Override
    public void hideLoading() {
        ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).stopLoading();
    }

    @Override
    public void loadAd() {
        AdConfigProxy.ActivityAdLoader.showAd(this);
    }

    /**
     * On success shows the success toast and refreshes position 0 with the "remove" payload; on
     * failure shows the error-styled toast only.
     */
    @Override
    public void onDeleteResult(boolean success) {
        if (success) {
            String string = getString(com.lanvorio.mmcameracts.R.string.a_0);
            showToast(string, false);
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(0, "remove");
            }
        } else {
            String string2 = getString(com.lanvorio.mmcameracts.R.string.qp);
            showToast(string2, true);
        }
    }

    @Override
    public void showLoading() {
        ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).startLoading();
    }

    /**
     * Tri-state result: null with a non-blank message means a network error, shown both on the
     * footer and as a system toast; null with a blank or null message does nothing; TRUE sets
     * COMPLETE and FALSE sets NO_DATA.
     */
    @Override
    public void onLoadResult(Boolean bool, String str) {
        if (bool == null) {
            if (str != null && !StringsKt.isBlank(str)) {
                LoadMoreAdapter loadMoreAdapter = this.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setState(LoadState.NET_ERROR);
                }
                ToastUtils.show(this, str);
            }
        } else if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            LoadMoreAdapter loadMoreAdapter2 = this.adapter;
            if (loadMoreAdapter2 != null) {
                loadMoreAdapter2.setState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
            LoadMoreAdapter loadMoreAdapter3 = this.adapter;
            if (loadMoreAdapter3 != null) {
                loadMoreAdapter3.setState(LoadState.NO_DATA);
            }
        }
    }

    /**
     * Gives the ad proxy the list the activity renders into.
     */
    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        return recyclerView;
    }

    /**
     * The dialog's watch-video choice asks the presenter for the rewarded ad under the same id
     * that onBackPressed cancels, and the subscribe choice goes to onSubscribeClicked.
     */
    @Override
    public void showRemoveWatermarkDialog() {
        SubscribeAdDialog dialog = new SubscribeAdDialog();
        final class WatchVideoCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                SharePresenter current = SavedPageActivity.access$getPresenter(SavedPageActivity.this);
                if (current != null) {
                    current.showRewardedAd("PickU2_ResSave_Rewarded");
                }
            }

            WatchVideoCallback() {
                super(0);
            }
        }
        dialog.setOnWatchVideo(new WatchVideoCallback());
        final class SubscribeCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                SharePresenter current = SavedPageActivity.access$getPresenter(SavedPageActivity.this);
                if (current != null) {
                    current.onSubscribeClicked();
                }
            }

            SubscribeCallback() {
                super(0);
            }
        }
        dialog.setOnSubscribe(new SubscribeCallback());
        // The "removeWaterMark" tag names this dialog in the fragment manager.
        dialog.show(getSupportFragmentManager(), "removeWaterMark");
    }

    /**
     * Grows the back-to-top button to full size with an overshoot.
     */
    public final void showBackToTop() {
        ((ImageView) findViewById(R.id.iv_back_to_above)).setVisibility(0);
        // Full scale means it is already shown, so nothing is restarted; the earlier setVisibility
        // still runs.
        if (((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX() == 1.0f) {
            return;
        }
        // A show already running is left alone, so scroll events do not restart it every frame.
        AnimatorSet showSet = this.showAnimator;
        if (Intrinsics.areEqual(showSet == null ? null : Boolean.valueOf(showSet.isStarted()), Boolean.TRUE)) {
            return;
        }
        // Cancelling a running hide fires its end listener, which sets GONE; the VISIBLE set after
        // this check undoes that.
        AnimatorSet hideSet = this.hideAnimator;
        if (Intrinsics.areEqual(hideSet == null ? null : Boolean.valueOf(hideSet.isStarted()), Boolean.TRUE)) {
            AnimatorSet animatorSet = this.hideAnimator;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
        ((ImageView) findViewById(R.id.iv_back_to_above)).setVisibility(0);
        // Starts from the current scale, so a hide interrupted at 0.5 grows from 0.5 to 1 rather
        // than jumping to 0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleX", new float[]{((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX(), 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleY", new float[]{((ImageView) findViewById(R.id.iv_back_to_above)).getScaleY(), 1.0f});
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setInterpolator(new OvershootInterpolator());
        animatorSet2.playTogether(new Animator[]{scaleX, scaleY});
        animatorSet2.setDuration(480L);
        animatorSet2.start();
        Unit unit = Unit.INSTANCE;
        this.showAnimator = animatorSet2;
    }

    /**
     * Mirrors showBackToTop: returns early if the button is already at scale 0 or a hide is
     * running, cancels a running show, and shrinks from the current scale to 0 over 480ms.
     */
    public final void hideBackToTop() {
        if (((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX() == 0.0f) {
            return;
        }
        AnimatorSet hideSet = this.hideAnimator;
        if (Intrinsics.areEqual(hideSet == null ? null : Boolean.valueOf(hideSet.isStarted()), Boolean.TRUE)) {
            return;
        }
        AnimatorSet showSet = this.showAnimator;
        if (Intrinsics.areEqual(showSet == null ? null : Boolean.valueOf(showSet.isStarted()), Boolean.TRUE)) {
            AnimatorSet animatorSet = this.showAnimator;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleX", new float[]{((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX(), 0.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleY", new float[]{((ImageView) findViewById(R.id.iv_back_to_above)).getScaleY(), 0.0f});
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.playTogether(new Animator[]{scaleX, scaleY});
        animatorSet2.setDuration(480L);
        // The button only becomes GONE at the end of the shrink, so it stays visible while it
        // animates out.
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancelling this set from showBackToTop still fires onAnimationEnd, because
                // Animator.cancel calls onAnimationEnd on its listeners. showBackToTop sets
                // VISIBLE again after cancelling, so the view stays shown.
                super.onAnimationEnd(animator);
                ((ImageView) SavedPageActivity.this.findViewById(R.id.iv_back_to_above)).setVisibility(8);
            }
        });
        animatorSet2.start();
        Unit unit = Unit.INSTANCE;
        this.hideAnimator = animatorSet2;
    }

    // Reports each visible material item once per material id.
    public final void reportVisibleItems() {
        // Returns early when the layout manager is not a StaggeredGridLayoutManager or the adapter
        // is gone.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findViewById(R.id.rv_content)).getLayoutManager();
        StaggeredGridLayoutManager manager = layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layoutManager : null;
        if (manager == null) {
            return;
        }
        // The range runs from span 0's first visible position to span 1's last visible position.
        int first = manager.findFirstVisibleItemPositions(this.visiblePositions)[0];
        int last = manager.findLastVisibleItemPositions(this.visiblePositions)[1];
        MaskLayer layer = this.adapter;
        if (layer == null) {
            return;
        }
        // The last adapter position is never reported: with 10 items size is 9 and last must be at
        // most 8. A reversed or negative range (-1 when nothing is visible) skips the loop.
        int size = layer.getItemCount() - 1;
        if (first >= 0 && last < size && first <= last) {
            Iterator iterator = new IntRange(first, last).iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                FeedBean feedBean = layer.getData(index);
                Object obj;
                if (feedBean == null) {
                    obj = null;
                } else {
                    obj = feedBean.getContent();
                }
                // Only items whose content is a MaterialBean are reported; other feed items and
                // empty slots are skipped.
                if (obj == null || !(obj instanceof MaterialBean)) {
                    continue;
                }
                HashSet<Long> ids = this.reportedIds;
                MaterialBean materialBean = (MaterialBean) obj;
                if (ids.contains(materialBean.materialId)) {
                    continue;
                }
                String eventId = String.valueOf(materialBean.getEventId());
                String eventName = String.valueOf(materialBean.getEventName());
                String style = MaterialStyleMapper.INSTANCE.getStyleName(materialBean);
                // The position sent is one less than the adapter index, so the item at index 3 is
                // reported as "2".
                index--;
                FlowCardLogger.reportItemShow(eventId, eventName, "material", style, String.valueOf(index), materialBean.getClassifyTwo(), "saved_page", materialBean.getRecommendId());
                // Recorded only after reporting, so an item skipped earlier in the loop can still
                // be reported on a later scroll.
                this.reportedIds.add(materialBean.materialId);
            }
        }
    }

    /**
     * Shows an in-page toast in tv_toast with a success or failure icon, fades it in over 800ms,
     * and hides it again 3 seconds later.
     */
    @Override
    public void showToast(String message, boolean isError) {
        Drawable drawable;
        if (isError) {
            if (this.failIcon == null) {
                this.failIcon = ContextCompat.getDrawable(this, com.lanvorio.mmcameracts.R.drawable.ala);
                // setCompoundDrawables draws using the drawable's own bounds, so each icon is
                // sized once here to 17dp square; checkNotNull throws if the resource cannot be
                // loaded.
                int i = DisplayUtils.dp2px(this, 17.0f);
                Drawable icon = this.failIcon;
                if (icon != null) {
                    icon.setBounds(0, 0, i, i);
                }
            }
            drawable = this.failIcon;
            Intrinsics.checkNotNull(drawable);
        } else {
            if (this.successIcon == null) {
                this.successIcon = ContextCompat.getDrawable(this, com.lanvorio.mmcameracts.R.drawable.al_);
                int i2 = DisplayUtils.dp2px(this, 17.0f);
                Drawable icon2 = this.successIcon;
                if (icon2 != null) {
                    icon2.setBounds(0, 0, i2, i2);
                }
            }
            drawable = this.successIcon;
            Intrinsics.checkNotNull(drawable);
        }
        ((TextView) findViewById(R.id.tv_toast)).setCompoundDrawables(drawable, null, null, null);
        ((TextView) findViewById(R.id.tv_toast)).setText(message);
        ((TextView) findViewById(R.id.tv_toast)).setVisibility(0);
        ObjectAnimator anim = ObjectAnimator.ofFloat((TextView) findViewById(R.id.tv_toast), "alpha", new float[]{0.0f, 1.0f});
        anim.setDuration(800L);
        anim.start();
        ((TextView) findViewById(R.id.tv_toast)).postDelayed(() -> showToast$lambda$12(this), 3000L);
    }

    /**
     * Ignores positions outside 0 to itemCount-1: with 5 items, position 5 is dropped. Type 1
     * refreshes the item in place, and any other type replaces it.
     */
    @Override
    public void updateFeedItem(FeedBean feedBean, int position, int type) {
        MaskLayer maskAdapter = this.adapter;
        if (maskAdapter != null) {
            int itemCount = maskAdapter.getItemCount() - 1;
            if (position >= 0 && position <= itemCount) {
                if (type == 1) {
                    maskAdapter.refreshItem(feedBean, position);
                } else {
                    maskAdapter.replaceItem(feedBean, position);
                }
            }
        }
    }

    /**
     * Runs on the delayed post from showToast to hide the toast view.
     */
    public static final void showToast$lambda$12(SavedPageActivity activity) {
        ((TextView) activity.findViewById(R.id.tv_toast)).setVisibility(8);
    }
}
