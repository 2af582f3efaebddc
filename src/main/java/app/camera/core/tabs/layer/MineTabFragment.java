package app.camera.core.tabs.layer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.share.PhotoPageActivity;

import org.greenrobot.eventbus.ThreadMode;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.Subscribe;

import app.square.model.SquareError;
import app.data.db.PayNavigator;
import app.media.picker.adapter.MediaAdapter;
import app.camera.ui.CopyTextDialog;
import app.template.entity.TemplateUseRecord;
import app.mine.presenter.FromTypeNames;
import ads.reward.ui.VipNotesNavigator;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadState;
import app.camera.core.StringDecoder;
import app.common.core.support.ad.config.FeedListView;
import app.config4.FeatureConfig;
import app.common.core.support.data.callback.DataCallback;
import app.camera.ClickGuard;
import app.camera.PendingTaskQueue;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;
import app.camera.core.Analytics;
import app.ad.util.DisplayUtils;
import app.lazyload.common.toast.ToastUtils;
import app.mvp.base.ui.fragment.BaseListFragment;


public final class MineTabFragment extends BaseListFragment
        implements FeedListView, PendingTaskQueue.Marker {

    public final String TAG = StringDecoder.decode("");
    public boolean debugEnabled;
    public RecyclerView recyclerView;
    public ImageView closeView;
    public MediaAdapter adapter;
    public FromTypeNames presenter;

    @Override
    public void onSetup(@Nullable final Bundle savedInstanceState) {
        super.onSetup(savedInstanceState);
        setLayoutRes(com.lanvorio.mmcameracts.R.layout.yr);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingTaskQueue.addIfAbsent(this);
        FromTypeNames presenterLocal = new FromTypeNames();
        setupPresenter(presenterLocal);
        presenter = presenterLocal;
        Analytics.reportStandardEvent(StringDecoder.decode(""),
                null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        MediaAdapter adapterLocal = adapter;
        if (adapterLocal != null) {
            adapterLocal.setOnSelect(null);
            adapterLocal.setOnDelete(null);
            adapterLocal.setOnAddClick(null);
        }
        PendingTaskQueue.remove(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable final PendingTaskQueue.Result<?> result) {
        Integer codeLocal = result == null ? null : result.getCode();
        if (codeLocal == null || codeLocal != 6) {
            return;
        }
        MediaAdapter adapterLocal = adapter;
        if (adapterLocal != null) {
            adapterLocal.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FromTypeNames presenterLocal = presenter;
        if (presenterLocal != null) {
            presenterLocal.setDataListener(
                    new DataCallback<TemplateUseRecord>() {
                        @Override
                        public void onStart() {
                            if (debugEnabled) {
                                Log.d(TAG,
                                        StringDecoder.decode(""));
                            }
                            MediaAdapter adapterLocal = adapter;
                            if (adapterLocal != null) {
                                adapterLocal.updateData(CollectionsKt.emptyList(), 0);
                            }
                        }

                        @Override
                        public void onSuccess(@Nullable final List<TemplateUseRecord> response) {
                            if (debugEnabled) {
                                Log.d(TAG,
                                        StringDecoder.decode(
                                                "")
                                                + response);
                            }
                            if (response == null || response.isEmpty()) {
                                final MediaAdapter adapterLocal = adapter;
                                if (adapterLocal != null) {
                                    adapterLocal.updateData(CollectionsKt.emptyList(), 0);
                                }
                            } else {
                                final MediaAdapter adapterLocal = adapter;
                                if (adapterLocal != null) {
                                    adapterLocal.updateData(response, response.size());
                                }
                            }
                        }

                        @Override
                        public void onError(@Nullable final SquareError throwable) {
                            if (debugEnabled) {
                                Log.d(TAG,
                                        StringDecoder.decode(""));
                            }
                            final MediaAdapter adapterLocal = adapter;
                            if (adapterLocal != null) {
                                adapterLocal.updateData(CollectionsKt.emptyList(), 0);
                            }
                        }
                    });
        }
        View rootView = getView();
        View view = rootView == null ? null : rootView.findViewById(R.id.iv_purchase_records);
        view.setVisibility(View.VISIBLE);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.fitsSystemWindows(false);
        statusBar.statusBarColor(org.lorvaria.mediation.ssp.R.color.white);
        statusBar.init();
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PendingTaskQueue.addIfAbsent(this);
        View rootView = getView();
        ImmersionBar.setTitleBar(this,
                rootView == null ? null : rootView.findViewById(R.id.rltop));
        initViews();
        loadData(true);
    }

    @Override
    public void onLoadResult(@Nullable final Boolean complete, @Nullable final String error) {
        if (complete == null) {
            boolean z = error == null || StringsKt.isBlank(error);
            if (z) {
                return;
            }
            MediaAdapter adapterLocal = adapter;
            if (adapterLocal != null) {
                adapterLocal.setLoadState(LoadState.NONE);
            }
            ToastUtils.show(requireContext(), error);
        } else if (Boolean.TRUE.equals(complete)) {
            MediaAdapter adapterLocal = adapter;
            if (adapterLocal != null) {
                adapterLocal.setLoadState(LoadState.COMPLETE);
            }
        } else if (Boolean.FALSE.equals(complete)) {
            MediaAdapter adapterLocal = adapter;
            if (adapterLocal != null) {
                adapterLocal.setLoadState(LoadState.NO_DATA);
            }
        }
    }

    @Override
    public String getPageName() {
        return FeedListView.ActivityAdLoader.getPageName(this);
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            String showTips = getString(com.lanvorio.mmcameracts.R.string.a_0);
            showMessage(showTips, false);
            MediaAdapter adapterLocal = adapter;
            if (adapterLocal != null) {
                adapterLocal.notifyItemChanged(0, StringDecoder.decode(""));
            }
        } else {
            String showTips = getString(com.lanvorio.mmcameracts.R.string.qp);
            showMessage(showTips, true);
        }
    }

    @Override
    public void onVipClick() {
        FeedListView.ActivityAdLoader.onClick(this);
        PayNavigator.INSTANCE.openMainPage(getActivity(), false, null);
    }

    @Override
    public void onLoadMore() {
        FromTypeNames presenterLocal = presenter;
        if (presenterLocal == null) {
            return;
        }
        FromTypeNames.loadMore$default(presenterLocal, false, 1, null);
    }

    @NonNull
    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView recyclerViewLocal = recyclerView;
        Objects.requireNonNull(recyclerViewLocal);
        return recyclerViewLocal;
    }

    public final void initViews() {
        if (FeatureConfig.isDarkModeEnabled()) {
            View rootView = getView();
            RelativeLayout relativeLayout =
                    (RelativeLayout) (rootView == null ? null : rootView.findViewById(R.id.baseView));
            if (relativeLayout != null) {
                relativeLayout.setBackgroundColor(
                        Color.parseColor(StringDecoder.decode("")));
            }
        } else {
            View rootView = getView();
            RelativeLayout relativeLayout =
                    (RelativeLayout) (rootView == null ? null : rootView.findViewById(R.id.baseView));
            if (relativeLayout != null) {
                relativeLayout.setBackgroundColor(
                        Color.parseColor(StringDecoder.decode("")));
            }
        }
        closeView = (ImageView) findView(com.lanvorio.mmcameracts.R.id.a1y);
        if (closeView != null) {
            closeView.setOnClickListener(this::onCloseClick);
        }
        View purchaseRoot = getView();
        ((ImageView) (purchaseRoot == null ? null : purchaseRoot.findViewById(R.id.iv_purchase_records)))
                .setOnClickListener(this::onPurchaseRecordsClick);
        recyclerView = (RecyclerView) findView(com.lanvorio.mmcameracts.R.id.ami);
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        RecyclerView recyclerViewLocal = recyclerView;
        if (recyclerViewLocal != null) {
            recyclerViewLocal.setLayoutManager(lm);
        }
        // 初始化适配器
        FromTypeNames presenterLocal = presenter;
        if (presenterLocal == null) {
            return;
        }
        MediaAdapter adapterLocal = new MediaAdapter(presenterLocal, getChildFragmentManager(), null);
        adapterLocal.setOnRetry(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    CopyTextDialog.newInstance().show(fragmentManager,
                            StringDecoder.decode(""));
                }
                return Unit.INSTANCE;
            }
        });
        adapterLocal.setOnAddClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FromTypeNames presenterLocal = presenter;
                if (presenterLocal != null) {
                    presenterLocal.refresh();
                }
                return Unit.INSTANCE;
            }
        });
        adapterLocal.setOnDelete(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FromTypeNames presenterLocal = presenter;
                if (presenterLocal != null) {
                    FromTypeNames.loadMore$default(presenterLocal, false, 1, null);
                }
                return Unit.INSTANCE;
            }
        });
        adapterLocal.setOnSelect(new Function1<String, Unit>() {
            @Override
            public Unit invoke(final String id) {
                final StickerItem sticker =
                        adapterLocal.getItemByName(id);
                FromTypeNames presenterLocal = presenter;
                if (presenterLocal != null) {
                    presenterLocal.selectItem(sticker);
                }

                if (sticker != null) {
                    final String title = sticker.getTitle();
                    final String fileName = sticker.getFileName();
                    final String topicId = String.valueOf(sticker.getTopicId());
                    final String imageID = sticker.getThumbnailUrl();
                    final String author = sticker.getAuthor();

                    Analytics.reportPositionEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            title,
                            author,
                            null,
                            null,
                            fileName,
                            topicId,
                            imageID,
                            StringDecoder.decode(""),
                            null,
                            null,
                            StringDecoder.decode(""),
                            3120,
                            null
                    );
                }
                return Unit.INSTANCE;
            }
        });
        RecyclerView recyclerViewLocal2 = recyclerView;
        if (recyclerViewLocal2 != null) {
            recyclerViewLocal2.setAdapter(adapterLocal);
        }
        List<FeedBean> items = new ArrayList<>();
        items.add(new FeedBean(4096, null));
        adapterLocal.setItems(items);
        adapter = adapterLocal;

        if (FeatureConfig.isDarkModeEnabled()) {
            View titleRoot = getView();
            (titleRoot == null ? null : titleRoot.findViewById(R.id.titleBarBg))
                    .setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            View titleRoot = getView();
            (titleRoot == null ? null : titleRoot.findViewById(R.id.titleBarBg))
                    .setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        }
        View titleTextRoot = getView();
        ((TextView) (titleTextRoot == null ? null : titleTextRoot.findViewById(R.id.tvTitle)))
                .setVisibility(View.GONE);

        View settingRoot = getView();
        Drawable homepageSettingsDrawable = ((ImageView) (settingRoot == null ? null
                : settingRoot.findViewById(R.id.iv_setting))).getDrawable();
        DrawableCompat.setTint(homepageSettingsDrawable, Color.WHITE);
        View settingRoot2 = getView();
        ((ImageView) (settingRoot2 == null ? null : settingRoot2.findViewById(R.id.iv_setting)))
                .setImageDrawable(homepageSettingsDrawable);

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public final int threshold =
                        DisplayUtils.dp2px(requireContext(), 48.0f);
                public int totalDy = 0;

                @Override
                public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx,
                                       final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy += dy;
                    if (debugEnabled) {
                        Log.d(TAG, String.valueOf(totalDy));
                    }
                    if (totalDy > threshold) {
                        View rootView = getView();
                        (rootView == null ? null : rootView.findViewById(R.id.titleBarBg)).setAlpha(1f);
                    } else {
                        View rootView = getView();
                        (rootView == null ? null : rootView.findViewById(R.id.titleBarBg)).setAlpha(0f);
                    }
                }
            });
        }

    }

    private void onCloseClick(final View view) {
        if (ClickGuard.isFastClick()) {
            Intent intent = new Intent(requireContext(), PhotoPageActivity.class);
            intent.putExtra(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            startActivity(intent);
        }
    }

    private void onPurchaseRecordsClick(final View view) {
        if (!ClickGuard.isFastClick()) return;

        Context context = requireContext();
        VipNotesNavigator.open(context);
    }

    @Override
    public void onItemAction(@NonNull FeedBean feed, int position, int action) {
        if (debugEnabled) {
            Log.d(TAG,
                    StringDecoder.decode("")
                            + feed + StringDecoder.decode("") + position + StringDecoder.decode(
                            "") + action + "]");
        }
        MediaAdapter adapterLocal = adapter;
        if (adapterLocal == null) {
            return;
        }
        int size = adapterLocal.getItemCount() - 1;
        boolean result = position < 0 || position > size;
        if (result) {
            if (debugEnabled) {
                ToastUtils.show(requireContext(),
                        StringDecoder.decode(""));
            }
        } else if (action == 1) {
            adapterLocal.updateItem(feed, position);
        } else {
            adapterLocal.removeItem(feed, position);
        }
    }

    @Override
    public void showMessage(@NonNull final String msg, final boolean isEmpty) {
        ToastUtils.show(requireContext(), msg);
    }

    @Override
    public void updateList(@NonNull final List<FeedBean> data, final boolean addMore) {
        if (debugEnabled) {
            Log.d(TAG, StringDecoder.decode("") + addMore +
                    StringDecoder.decode("") + data);
        }
        if (addMore) {
            MediaAdapter adapterLocal = adapter;
            if (adapterLocal != null) {
                adapterLocal.replaceAll(data);
            }
        } else {
            List<FeedBean> items = new ArrayList<>();
            items.add(new FeedBean(4096, null));
            if (!data.isEmpty()) {
                items.addAll(data);
            }
            BaseRecyclerAdapter adapterLocal = adapter;
            if (adapterLocal != null) {
                adapterLocal.setItems(items);
            }
        }
    }
}
