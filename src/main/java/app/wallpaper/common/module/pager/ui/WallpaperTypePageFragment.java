package app.wallpaper.common.module.pager.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.share.ExceptionStateView;
import app.share.InterceptSwipeRefreshLayout;

import app.pager.ContentRepository;
import com.lanvorio.mmcameracts.R;
import app.report.geometry.Bounds;
import app.report.entity.Label;
import app.report.entity.Wallpaper;
import app.pager.BaseWallpaperFragment;
import app.wallpaper.ui.WallpaperTemplateAdapter;
import app.lazyload.fragment.LoadState;
import app.camera.core.StringDecoder;
import app.camera.ClickGuard;
import app.stats.bridge.EventReportKt;
import app.lazyload.common.toast.ToastUtils;
import app.common.util.AppInfoFacade;
import app.prefs.PrefsClient;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperTypePageFragment extends BaseWallpaperFragment {
    public WallpaperTemplateAdapter adapter;
    public boolean appending;
    public Bounds bounds;
    public int typeId;
    public Label category;
    public String title;
    public int mode;
    public boolean isFirstPage;
    public final ArrayList<Integer> loadedIds = new ArrayList<>();
    public boolean hasReported;
    public final ContentRepository repository = contentRepository();
    public boolean hasSuccess;

    public WallpaperTypePageFragment() {
    }

    public WallpaperTypePageFragment(String title, int typeId, Label category, int mode) {
        this();
        this.typeId = typeId;
        this.title = title;
        this.category = category;
        this.mode = mode;
        this.isFirstPage = true;
    }

    private ContentRepository contentRepository() {
        ContentRepository repository = new ContentRepository();
        repository.setErrorHandler((i, message) -> {
            WallpaperTemplateAdapter adapter = WallpaperTypePageFragment.this.adapter;

            if (adapter != null) {
                adapter.setState(LoadState.NET_ERROR);
            }

            if (!WallpaperTypePageFragment.this.appending) {
                View view = getView();
                ((InterceptSwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.refresh_layout)))
                        .setRefreshing(false);
            }

            ToastUtils.show(getContext(), StringDecoder.decode(""));
            return Unit.INSTANCE;
        });
        repository.setResultHandler(result -> {
            hasSuccess = result.isSuccess();

            if (result.isSuccess()) {
                Collection<Wallpaper> collection = result.getList();
                if (collection == null || collection.isEmpty()) {
                    if (WallpaperTypePageFragment.this.adapter != null) {
                        adapter.setState(LoadState.NO_DATA);
                    }
                    ToastUtils.show(WallpaperTypePageFragment.this.getContext(), StringDecoder.decode(""));

                    if (!WallpaperTypePageFragment.this.appending) {
                        View view = getView();
                        ((InterceptSwipeRefreshLayout) (view != null ? view.findViewById(R.id.refresh_layout) : null))
                                .setRefreshing(false);
                    }
                    return Unit.INSTANCE;
                }
            }

            if (!WallpaperTypePageFragment.this.appending) {
                WallpaperTypePageFragment.this.loadedIds.clear();
            }

            List<Wallpaper> newItems = new ArrayList<>();

            // Skip entries that are already in the list
            for (Wallpaper entry : result.getList()) {
                if (!WallpaperTypePageFragment.this.loadedIds.contains(entry.getId())) {
                    WallpaperTypePageFragment.this.loadedIds.add(entry.getId());
                    newItems.add(entry);
                }
            }

            if (WallpaperTypePageFragment.this.adapter != null) {
                adapter.setState(LoadState.COMPLETE);
            }
            updateData(newItems, WallpaperTypePageFragment.this.appending);
            String str = StringDecoder.decode(WallpaperTypePageFragment.this.isFirstPage ? "" : "");
            String str2 = null;
            Label category2 = WallpaperTypePageFragment.this.category;

            if (category2 != null) {
                str2 = category2.getName();
            }

            EventReportKt.reportPositionEventDefault(str, null, null, null, null, null, null, null, null, null, null, null, null, str2, null, 24574, null);
            return Unit.INSTANCE;
        });
        return repository;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        InterceptSwipeRefreshLayout swipeRefreshLayout = (InterceptSwipeRefreshLayout) (view == null ? null
                : view.findViewById(R.id.refresh_layout));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout.removeAllViews();
            ViewParent parent = swipeRefreshLayout.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeAllViews();
            }
        }
        repository.setErrorHandler(null);
        repository.setResultHandler(null);
        WallpaperTemplateAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setLoadMoreCallback(null);
            adapter.setRetryCallback(null);
            adapter.setListener(null);
        }
        View v2 = getView();
        RecyclerView rvWallpaperList = (RecyclerView) (v2 == null ? null : v2.findViewById(R.id.rv_wallpaper_list));
        if (rvWallpaperList != null) {
            rvWallpaperList.setAdapter(null);
        }
        this.adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasReported) {
            hasReported = true;
            loadData(null);
            String str = StringDecoder.decode("");
            Label category2 = this.category;
            EventReportKt.reportDurationEventDefault(str, null, null, null, null, null, null,
                    category2 != null ? category2.getName() : null, null, null, null, 1918, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
    }

    @Override
    public void showEmpty() {
        View v = getView();
        SwipeRefreshLayout swipeRefreshLayout = (InterceptSwipeRefreshLayout) (v == null ? null : v.findViewById(R.id.refresh_layout));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        View v2 = getView();
        ExceptionStateView exceptionStateView = (ExceptionStateView) (v2 != null ? v2.findViewById(R.id.page_load_state_view) : null);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY_NO_TRY);
        }
    }

    public final void updateData(List<Wallpaper> newItems, boolean append) {
        if (!isViewAvailable()) {
            return;
        }

        View v = getView();
        ((InterceptSwipeRefreshLayout) (v == null ? null : v.findViewById(R.id.refresh_layout))).setRefreshing(false);
        this.appending = append;

        if (append) {
            if (this.adapter != null) {
                adapter.addItems((List) newItems);
            }
        } else if (this.adapter != null) {
            adapter.setItems((List) newItems);
        }

        if (this.adapter != null) {
            adapter.setListener((i, imageUrl) -> {
                if (ClickGuard.isValidClick(1500L)) {
                    String str = StringDecoder.decode(WallpaperTypePageFragment.this.isFirstPage ? "" : "");
                    Label category2 = WallpaperTypePageFragment.this.category;
                    EventReportKt.reportDetailEventDefault(str, null, null, null, null, null, null, null, null, null,
                            category2 == null ? null : category2.getName(), null, null, null, null, null, imageUrl,
                            64510, null);
                    Context context = WallpaperTypePageFragment.this.getContext();
                    Label category3 = WallpaperTypePageFragment.this.category;
                    WallpaperTemplateAdapter adapter2 = WallpaperTypePageFragment.this.adapter;
                    WallpaperDeActivity.start(context, category3, (ArrayList) (adapter2 != null ? adapter2.getPageEntries() : null), i, WallpaperTypePageFragment.this.bounds, WallpaperTypePageFragment.this.mode, WallpaperTypePageFragment.this.isFirstPage);
                }
            });
        }

        Integer id = null;
        Bounds bounds = this.bounds;

        if (bounds != null) {
            id = bounds.getId();
        }

        // One-time automatic opening of the first item, guarded by two preference flags
        if (id != null && id == 1 && PrefsClient.getBoolean(AppInfoFacade.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), true) && PrefsClient.getBoolean(AppInfoFacade.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), false)) {
            Context context = getContext();
            Label category2 = this.category;
            WallpaperTemplateAdapter adapter2 = this.adapter;
            WallpaperDeActivity.start(context, category2, (ArrayList) (adapter2 != null ? adapter2.getPageEntries() : null), 0, this.bounds, this.mode, this.isFirstPage);
            PrefsClient.putBoolean(AppInfoFacade.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), false);
        }

        if (this.adapter != null) {
            adapter.setState(LoadState.COMPLETE);
        }
    }

    public final void loadIfEmpty() {
        WallpaperTemplateAdapter adapter = this.adapter;
        if (adapter != null && adapter.getItems().isEmpty()) {
            loadData(null);
        }
    }

    @Override
    public void showLoading() {
        View v = getView();
        ExceptionStateView exceptionStateView = (ExceptionStateView) (v == null ? null : v.findViewById(R.id.page_load_state_view));
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        }
    }

    public final Bounds createBounds() {
        switch (typeId) {
            case 1:
                return new Bounds(1, 20, 1, -1);
            case 2:
                return new Bounds(1, 20, -1, -1);
        }
        return new Bounds(1, 20, 0, typeId);
    }

    @Override
    public void showNoNetwork(String reason) {
        View v = getView();
        SwipeRefreshLayout swipeRefreshLayout = (InterceptSwipeRefreshLayout) (v == null ? null : v.findViewById(R.id.refresh_layout));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        View v2 = getView();
        ExceptionStateView exceptionStateView = (ExceptionStateView) (v2 != null ? v2.findViewById(R.id.page_load_state_view) : null);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.NO_NET);
        }
    }

    @Override
    public void showContent() {
        View v = getView();
        ExceptionStateView exceptionStateView = (ExceptionStateView) (v == null ? null : v.findViewById(R.id.page_load_state_view));
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        }
    }

    public final void loadData(Boolean loadMore) {
        if (this.hasSuccess && Intrinsics.areEqual(loadMore, Boolean.TRUE)) {
            ToastUtils.show(getContext(), StringDecoder.decode(""));

            if (this.adapter != null) {
                adapter.setState(LoadState.NO_DATA);
            }
            View v = getView();
            ((InterceptSwipeRefreshLayout) (v != null ? v.findViewById(R.id.refresh_layout) : null)).setRefreshing(false);
            return;
        }

        this.bounds = Intrinsics.areEqual(loadMore, Boolean.TRUE) ? (this.bounds != null ? this.bounds.advance() : null) : createBounds();

        this.appending = loadMore != null ? loadMore : false;
        Bounds bounds = this.bounds;
        if (bounds != null) {
            repository.loadPage(this.mode, bounds, Intrinsics.areEqual(loadMore, Boolean.FALSE));
        }
    }

    private void refreshLayout() {
        loadData(Boolean.FALSE);
    }

    public final void initView() {
        View v = getView();
        InterceptSwipeRefreshLayout swipeRefreshLayout = v == null ? null : ((InterceptSwipeRefreshLayout) v.findViewById(R.id.refresh_layout));

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.colorPrimary));
            swipeRefreshLayout.setOnRefreshListener(() -> refreshLayout());
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(this.mode == 0 ? 2 : 3, 1);
        WallpaperTemplateAdapter adapter = new WallpaperTemplateAdapter(this.mode == 1);
        adapter.setLoadMoreCallback(() -> {
            loadData(Boolean.TRUE);
            return Unit.INSTANCE;
        });
        adapter.setRetryCallback(() -> {
            loadData(Boolean.FALSE);
            return Unit.INSTANCE;
        });
        adapter.onTitleChanged(this.title);
        Unit unit = Unit.INSTANCE;
        this.adapter = adapter;
        View v2 = getView();
        RecyclerView rvWallpaperList = v2 == null ? null : v2.findViewById(R.id.rv_wallpaper_list);

        if (rvWallpaperList != null) {
            rvWallpaperList.setAdapter(this.adapter);
            rvWallpaperList.setLayoutManager(layoutManager);
        }
        View v3 = getView();
        ExceptionStateView exceptionStateView = v3 == null ? null : ((ExceptionStateView) v3.findViewById(R.id.page_load_state_view));

        if (exceptionStateView != null) {
            exceptionStateView.setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
                @Override
                public void onReload() {
                    WallpaperTypePageFragment.this.loadData(Boolean.FALSE);
                }
            });
        }
    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        setLayoutId(R.layout.fragment_single_category);
    }
}
