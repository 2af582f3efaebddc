/*
 * Hosts the page shown after an image is saved: the saved image, a feed of follow-up items, and
 * share, zoom, template and navigation actions. onCreate reads the saved paths and statistic from
 * the Intent, builds an AdConfig presenter, binds the views and a CompletePageFeedAdapter, then
 * hands the paths to the presenter and asks it to show the feed. The presenter reports back
 * through the FeedLoadCallback methods, which update the adapter's load state, the error layout
 * and toasts. Those methods first check isActive(), so results arriving after the page has
 * finished are dropped. Each user action reports a "saved_page" event, passing null for every
 * field when statistic is absent. Most navigation callbacks open a route through Router and then
 * finish this page.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ads.reward.ui.VipLauncher;
import app.camera.ClickGuard;
import app.camera.core.VipEquityModel;
import app.camera.PendingTaskQueue;
import app.stats.bridge.EventReportKt;
import app.camera.dialog.ImagePreviewDialog;
import app.camera.dialog.SubscribeAdDialog;
import app.complete.presenter.AdConfig;
import app.config4.FeatureConfig;
import app.feed.adapter2.ImageActionHandler;
import app.feed.adapter2.CompletePageFeedAdapter;
import app.feed.moment.ui.publish.ShareIntents;
import app.home.link.Router;
import app.lazyload.fragment.DialogHostActivity;
import app.lazyload.fragment.LoadMoreAdapter;
import app.lazyload.fragment.LoadState;
import app.data.model.entity.notice.NoticeParams;
import app.sticker.feed.FeedBean;
import app.ui.picker.base.PickerCallback;
import app.ui.picker.feed.FeedLoadCallback;
import app.lazyload.common.toast.ToastUtils;

/**
 * Acts as the presenter's view, the feed adapter's item handler and a PendingTaskQueue marker. Its
 * fields are filled in order during onCreate, and the presenter and adapter stay null until that
 * step has run.
 */
public final class CompletePageActivity extends DialogHostActivity implements FeedLoadCallback, ImageActionHandler, PendingTaskQueue.Marker {
    /**
     * Statistic context read from the Intent. It may be null, so every report call checks it
     * before reading pageId, pageType, sourceId or extra.
     */
    public NoticeParams statistic;
    /**
     * Path of the saved image. readIntent replaces the default with the "image_path" extra, or
     * with "" when that extra is missing.
     */
    public String imagePath = "";
    /**
     * Second image path, read from its own Intent extra with the same fallback. It is used as the
     * header text and as the share target when the adapter has a header.
     */
    public String cachePath = "";
    /**
     * Set once in onCreate to the AdConfig instance that was attached as presenter. Every use
     * checks it for null first.
     */
    public PickerCallback presenter;
    /**
     * Created in bindViews. onDestroy detaches the listener and both callbacks from it.
     */
    public CompletePageFeedAdapter adapter;

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.ab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this page with the pending-task queue. onDestroy removes it again.
        PendingTaskQueue.addIfAbsent(this);
        // Must run before initPresenter, because the presenter is bound with the paths and
        // statistic that this call fills in.
        readIntent();
        AdConfig completePresenter = new AdConfig();
        attachPresenter(completePresenter);
        Unit unit = Unit.INSTANCE;
        // The same presenter object is kept as a PickerCallback, so the click handlers and feed
        // callbacks can reach it.
        this.presenter = completePresenter;
        // Creates the adapter before the presenter is asked for the feed, so feed results have an
        // adapter to land in.
        bindViews();
        initPresenter();
        NoticeParams noticeParams = this.statistic;
        // Starts the duration event for the page, using the statistic's ids when it is present.
        EventReportKt.reportDurationEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, noticeParams == null ? null : noticeParams.pageType, null, noticeParams == null ? null : noticeParams.sourceId, null, null, null, noticeParams != null ? noticeParams.extra : null, null, null, 1768, null);
    }

    /**
     * Fills the path and statistic fields from the launching Intent. A missing string extra
     * becomes "", and a missing statistic stays null.
     */
    public final void readIntent() {
        String stringExtra = getIntent().getStringExtra("image_path");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.imagePath = stringExtra;
        String cacheExtra = getIntent().getStringExtra("no_market_original_bitmap_cache_file_path");
        if (cacheExtra == null) {
            cacheExtra = "";
        }
        this.cachePath = cacheExtra;
        this.statistic = (NoticeParams) getIntent().getSerializableExtra("extra_statistic");
        getIntent().getStringExtra("puzzle_type");
        getIntent().getIntExtra("picture_count", 0);
        Intent arg1Intent = getIntent();
        if (arg1Intent != null) {
            arg1Intent.getIntExtra("extra_arg1", 0);
        }
        Intent arg2Intent = getIntent();
        if (arg2Intent != null) {
            arg2Intent.getIntExtra("extra_arg2", 0);
        }
    }

    /**
     * Wires the three toolbar icons and builds the feed adapter. Each view is looked up with a
     * null check, so a layout without one of them skips that step. The adapter field is set even
     * when the list view is absent.
     */
    public final void bindViews() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_complete_back);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CompletePageActivity.onBackClick(CompletePageActivity.this, view);
                }
            });
        }
        ImageView imageView2 = (ImageView) findViewById(R.id.iv_complete_menu);
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CompletePageActivity.onMenuClick(CompletePageActivity.this, view);
                }
            });
        }
        ImageView imageView3 = (ImageView) findViewById(R.id.iv_complete_share);
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CompletePageActivity.onShareClick(CompletePageActivity.this, view);
                }
            });
        }
        CompletePageFeedAdapter templateFeedAdapter = new CompletePageFeedAdapter();
        templateFeedAdapter.setListener(this);
        // When the adapter asks for more items, the presenter's onRetry is called.
        templateFeedAdapter.setLoadMoreCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PickerCallback presenter = CompletePageActivity.this.presenter;
                if (presenter != null) {
                    presenter.onRetry();
                }
                return Unit.INSTANCE;
            }
        });
        // When the adapter's retry fires, the feed is requested again through onShowFeed.
        templateFeedAdapter.setRetryCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PickerCallback presenter = CompletePageActivity.this.presenter;
                if (presenter != null) {
                    presenter.onShowFeed();
                }
                return Unit.INSTANCE;
            }
        });
        Unit unit = Unit.INSTANCE;
        this.adapter = templateFeedAdapter;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_complete_content);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Reports "back" and then hands off to the normal back handling. Unlike the other actions, it
     * runs without the ClickGuard check.
     */
    public static final void onBackClick(CompletePageActivity completePageActivity, View view) {
        Intrinsics.checkNotNullParameter(completePageActivity, "this$0");
        NoticeParams noticeParams = completePageActivity.statistic;
        EventReportKt.reportDetailEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, "back", noticeParams == null ? null : noticeParams.pageType, null, null, null, noticeParams != null ? noticeParams.sourceId : null, null, "free", null, null, null, null, null, null, null, 130352, null);
        completePageActivity.onBackPressed();
    }

    /**
     * Runs only when ClickGuard allows the click. It reports "done" and then lets the presenter
     * finish the flow through onComplete.
     */
    public static final void onMenuClick(CompletePageActivity completePageActivity, View view) {
        Intrinsics.checkNotNullParameter(completePageActivity, "this$0");
        if (ClickGuard.isAllowed()) {
            NoticeParams noticeParams = completePageActivity.statistic;
            EventReportKt.reportDetailEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, "done", noticeParams == null ? null : noticeParams.pageType, null, null, null, noticeParams != null ? noticeParams.sourceId : null, null, "free", null, null, null, null, null, null, null, 130352, null);
            PickerCallback pickerCallback = completePageActivity.presenter;
            if (pickerCallback == null) {
                return;
            }
            pickerCallback.onComplete();
        }
    }

    /**
     * Goes through showShareDialog, which picks the path to share by itself.
     */
    public static final void onShareClick(CompletePageActivity completePageActivity, View view) {
        Intrinsics.checkNotNullParameter(completePageActivity, "this$0");
        completePageActivity.showShareDialog("");
    }

    /**
     * Does nothing if no presenter is set. Otherwise it binds the presenter's inputs and then
     * requests the first feed page, in that order.
     */
    public final void initPresenter() {
        PickerCallback pickerCallback = this.presenter;
        if (pickerCallback == null) {
            return;
        }
        pickerCallback.bind(this.imagePath, this.cachePath, this.statistic);
        pickerCallback.onShowFeed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the pending-task queue and clears the adapter's references back to this activity
        // and its presenter.
        PendingTaskQueue.remove(this);
        CompletePageFeedAdapter templateFeedAdapter = this.adapter;
        if (templateFeedAdapter != null) {
            templateFeedAdapter.setListener(null);
            templateFeedAdapter.setLoadMoreCallback(null);
            templateFeedAdapter.setRetryCallback(null);
        }
    }

    /**
     * EventBus delivers this on the main thread. Only a result with code 6 acts, and a null result
     * gives a null code and is ignored. It takes the same steps as the VIP branch of onShare: set
     * the header text, then save the image without a watermark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendingTaskQueue.Result<?> result) {
        Integer code = result == null ? null : result.getCode();
        if (code != null && code.intValue() == 6) {
            CompletePageFeedAdapter templateFeedAdapter = this.adapter;
            if (templateFeedAdapter != null) {
                templateFeedAdapter.setHeaderText(this.cachePath);
            }
            PickerCallback pickerCallback = this.presenter;
            if (pickerCallback == null) {
                return;
            }
            pickerCallback.saveNoWatermarkImage();
        }
    }

    /**
     * Hides the circular progress bar if the layout has one. showLoading shows the same bar.
     */
    @Override
    public void hideLoading() {
        CircleProgressBar circleProgressBar = (CircleProgressBar) findViewById(R.id.circle_co_progress_bar);
        if (circleProgressBar == null) {
            return;
        }
        circleProgressBar.hide();
    }

    @Override
    public void dismissOverlay() {
        TextView textView;
        if (!isActive() || (textView = (TextView) findViewById(R.id.tv_toast)) == null) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        TextView textView;
        if (!isActive() || (textView = (TextView) findViewById(R.id.tv_toast)) == null) {
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public void refreshFeed(Boolean result, String message) {
        if (isActive()) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.iv_error_loading);
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            if (result == null) {
                if (message != null && !StringsKt.isBlank(message)) {
                    LoadMoreAdapter loadMoreAdapter = this.adapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.setLoadState(LoadState.NET_ERROR);
                    }
                    if (message.length() != 0) {
                        ToastUtils.show(this, message);
                    }
                }
            } else if (Intrinsics.areEqual(result, true)) {
                LoadMoreAdapter loadMoreAdapter2 = this.adapter;
                if (loadMoreAdapter2 != null) {
                    loadMoreAdapter2.setLoadState(LoadState.COMPLETE);
                }
            } else if (Intrinsics.areEqual(result, false)) {
                LoadMoreAdapter loadMoreAdapter3 = this.adapter;
                if (loadMoreAdapter3 != null) {
                    loadMoreAdapter3.setLoadState(LoadState.NO_DATA);
                }
            }
        }
    }

    @Override
    public void showTitle(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.iv_error_loading);
        if (frameLayout == null) {
            return;
        }
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFeed(Boolean result, String message) {
        if (isActive()) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.iv_error_loading);
            boolean z = true;
            if (frameLayout != null) {
                frameLayout.setVisibility(Intrinsics.areEqual(result, true) ? View.GONE : View.VISIBLE);
            }
            if (!(message == null || StringsKt.isBlank(message))) {
                z = false;
            }
            if (!z) {
                ToastUtils.show(this, getString(com.lanvorio.mmcameracts.R.string.a1j));
            } else if (Intrinsics.areEqual(result, false)) {
                ToastUtils.show(this, getString(com.lanvorio.mmcameracts.R.string.o1));
            } else {
                // This looks up rv_complete_content, which is the list the
                // adapter is bound to.
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_complete_content);
                if (recyclerView == null) {
                    return;
                }
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void showItems(List<FeedBean> list, boolean hasMore) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (!isActive()) {
            return;
        }
        CompletePageFeedAdapter templateFeedAdapter = this.adapter;
        if (templateFeedAdapter != null) {
            templateFeedAdapter.setLoadMoreEnabled(Intrinsics.areEqual(this.imagePath, this.cachePath));
        }
        LoadMoreAdapter loadMoreAdapter = this.adapter;
        if (loadMoreAdapter == null) {
            return;
        }
        // the presenter hands over its whole list each time
        loadMoreAdapter.setItems(list, hasMore);
    }

    /**
     * Page changes need no handling here.
     */
    @Override
    public void onPageChanged(int i) {
    }

    @Override
    public void showLoading() {
        CircleProgressBar circleProgressBar = (CircleProgressBar) findViewById(R.id.circle_co_progress_bar);
        if (circleProgressBar == null) {
            return;
        }
        circleProgressBar.show();
    }

    /**
     * True until the activity starts finishing or is destroyed. Callbacks that touch views check
     * this first.
     */
    public final boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onDismiss() {
        // This page keeps no overlay of its own to close.
    }

    @Override
    public void onCancel() {
        // This page keeps no overlay of its own to cancel.
    }

    @Override
    public void closeAll() {
        if (!isTaskRoot()) {
            overridePendingTransition(com.lanvorio.mmcameracts.R.anim.o, com.lanvorio.mmcameracts.R.anim.p);
        }
        Router.close(this, false);
        finish();
    }

    @Override
    public void onAgain() {
        if (ClickGuard.isAllowed()) {
            NoticeParams noticeParams = this.statistic;
            EventReportKt.reportDetailEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, "again", noticeParams == null ? null : noticeParams.pageType, null, null, null, noticeParams != null ? noticeParams.sourceId : null, null, "free", null, null, null, null, null, null, null, 130352, null);
            PickerCallback pickerCallback = this.presenter;
            if (pickerCallback == null) {
                return;
            }
            pickerCallback.onShowAd();
        }
    }

    @Override
    public void showBanner() {
        Router.open(this, Intrinsics.stringPlus("applink://camera.example/select_photo?EnableCameraIcon=true&EDIT_MODE=1&toWhere=", VipEquityModel.INSTANCE.getSource()), "saved_page", "saved_page");
        finish();
    }

    @Override
    public void setSkippable(boolean isMakeHeader) {
        Router.open(this, Intrinsics.stringPlus("applink://camera.example/select_photo?EnableCameraIcon=true&EDIT_MODE=21&isMakeHeader=", isMakeHeader ? "1" : "0"), "saved_page", "saved_page");
        finish();
    }

    @Override
    public void showRewardVideo() {
        Router.open(this, FeatureConfig.isAdSystemOn() ? "applink://camera.example/takephoto" : "applink://camera.example/takephoto_v2", "saved_page", "saved_page");
        finish();
    }

    @Override
    public void showInterstitial() {
        Router.open(this, "applink://camera.example/collage", "saved_page", "saved_page");
        finish();
    }

    @Override
    public void showPlacement(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        Router.open(this, "applink://camera.example/function_play?function=" + functionType + "&type=camera", "saved_page", "saved_page");
        finish();
    }

    @Override
    public void onShare(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (ClickGuard.isAllowed()) {
            NoticeParams noticeParams = this.statistic;
            EventReportKt.reportDetailEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, "share", noticeParams == null ? null : noticeParams.pageType, null, null, null, noticeParams != null ? noticeParams.sourceId : null, null, "free", null, "more", null, null, null, null, null, 128304, null);
            // Non-VIP users are offered a rewarded video or a subscription first
            if (!FeatureConfig.isVip()) {
                SubscribeAdDialog subscribeAdDialog = new SubscribeAdDialog();
                // Choosing the video leads to the presenter's onSaveImage.
                subscribeAdDialog.setOnWatchVideo(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        PickerCallback pickerCallback = CompletePageActivity.this.presenter;
                        if (pickerCallback != null) {
                            pickerCallback.onSaveImage();
                        }
                        return Unit.INSTANCE;
                    }
                });
                // Choosing to subscribe opens the VIP screen, passing the statistic's pageId when
                // there is one.
                subscribeAdDialog.setOnSubscribe(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CompletePageActivity completePageActivity = CompletePageActivity.this;
                        NoticeParams params = completePageActivity.statistic;
                        VipLauncher.launch(completePageActivity, params == null ? null : params.pageId);
                        return Unit.INSTANCE;
                    }
                });
                subscribeAdDialog.show(getSupportFragmentManager(), "removeWaterMark");
                return;
            }
            CompletePageFeedAdapter templateFeedAdapter = this.adapter;
            if (templateFeedAdapter != null) {
                // Sets the header before saving, the same order as the code-6 event path.
                templateFeedAdapter.setHeaderText(this.cachePath);
            }
            PickerCallback pickerCallback = this.presenter;
            if (pickerCallback == null) {
                return;
            }
            pickerCallback.saveNoWatermarkImage();
        }
    }

    @Override
    public void onZoom(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (ClickGuard.isAllowed()) {
            NoticeParams noticeParams = this.statistic;
            EventReportKt.reportDetailEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, "zoom", noticeParams == null ? null : noticeParams.pageType, null, null, null, noticeParams != null ? noticeParams.sourceId : null, null, "free", null, null, null, null, null, null, null, 130352, null);
            ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
            imagePreviewDialog.setArguments(BundleKt.bundleOf(TuplesKt.to("image_path", path)));
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            imagePreviewDialog.show(supportFragmentManager, ImagePreviewDialog.class.getName());
        }
    }

    @Override
    public void onTemplateSelected(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (ClickGuard.isAllowed()) {
            NoticeParams noticeParams = this.statistic;
            EventReportKt.reportDetailEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, "template", noticeParams == null ? null : noticeParams.pageType, null, null, null, id, null, "free", null, null, null, null, null, null, null, 130352, null);
            PickerCallback pickerCallback = this.presenter;
            if (pickerCallback == null) {
                return;
            }
            pickerCallback.onTemplateClick(id);
        }
    }

    @Override
    public void onShow() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.iv_error_loading);
        if (frameLayout == null) {
            return;
        }
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetState() {
        CompletePageFeedAdapter templateFeedAdapter = this.adapter;
        if (templateFeedAdapter == null) {
            return;
        }
        templateFeedAdapter.setHeaderText(this.cachePath);
    }

    @Override
    public void showShareDialog(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (ClickGuard.isAllowed()) {
            NoticeParams noticeParams = this.statistic;
            EventReportKt.reportDetailEventDefault("saved_page", noticeParams == null ? null : noticeParams.pageId, "share", noticeParams == null ? null : noticeParams.pageType, null, null, null, noticeParams == null ? null : noticeParams.sourceId, null, "free", null, "more", null, null, null, null, null, 128304, null);
            CompletePageFeedAdapter templateFeedAdapter = this.adapter;
            ShareIntents.share(this, null, null, null, Intrinsics.areEqual(templateFeedAdapter == null ? null : Boolean.valueOf(templateFeedAdapter.getHasHeader()), Boolean.TRUE) ? CollectionsKt.listOf(this.cachePath) : CollectionsKt.listOf(this.imagePath), false);
        }
    }
}
