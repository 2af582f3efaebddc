/*
 * Shows one page of a collage grid in a three-column RecyclerView, with native ad rows that span a
 * full row. onCreate reads the page index from the arguments. onViewCreated wires the layout
 * manager, adapter, reload button, span rule and ad helper. The first onResume calls loadData,
 * which shows LOADING and hands the index to the PageListener. The host then drives the page
 * through onDataChanged and onAdInsertedAt. The current status lives in currentStatus, and the ad
 * helper is released on destroy and before it is rebuilt.
 */
package app.collage.ui.fragment.pager.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.EditDisplayView;
import app.share.ExceptionStateView;

import com.lanvorio.mmcameracts.R;
import ads.cache2.NativeAdRecyclerHelper;

import app.ad.bean.NativeAdBean;
import app.ad.keys.AdConstants;
import app.common.util.AppInfoFacade;
import app.ad.adapter.loader.NativeAdHolder;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayFragment extends Fragment {

    /**
     * Columns in the grid; ad rows ask for all of them, so each ad fills a whole row.
     */
    private static final int GRID_SPAN_COUNT = 3;

    /**
     * Stays -1 until onCreate reads it; the adapter and listener both receive this value.
     */
    public int indexId = -1;
    /**
     * Starts as LOADING, so a view created before any showStatus call opens in the loading state.
     */
    public EditDisplayView.DisplayStatus currentStatus = EditDisplayView.DisplayStatus.LOADING;

    /**
     * Set after the first loadData in onResume, so later resumes do not reload; the reload button
     * bypasses this flag.
     */
    public boolean hasLoaded;

    /**
     * The adapter copies this reference in onViewCreated, so it must be set before the view is
     * created to reach the adapter.
     */
    public PageListener listener;

    public GridLayoutManager layoutManager;
    public CollageAdapter adapter;

    /**
     * Built in initHelper and released both in onDestroy and before it is rebuilt, so only one
     * helper is live at a time.
     */
    public NativeAdRecyclerHelper adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required; without a bundle this throws at once instead of failing later.
        Intrinsics.checkNotNull(bundle);
        // A missing "index_id" key yields 0, not -1.
        indexId = bundle.getInt("index_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_display_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, so there is nothing to release.
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; the flag is set after loadData has run.
        if (!hasLoaded) {
            loadData();
            hasLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // This replays the last status set before the view existed, because showStatus only
        // records the status while the fragment is not added or has no view.
        showStatus(currentStatus);

        // 首先设置LayoutManager
        layoutManager = new GridLayoutManager(getContext(), GRID_SPAN_COUNT);


        // 找到recycler
        RecyclerView recyclerView = getView() == null
                ? null
                : getView().findViewById(R.id.recyclerView);

        // 1.设置LayoutManager
        Intrinsics.checkNotNull(layoutManager);
        // The layout manager is set before the adapter, and the span rule is added to it further
        // down.
        recyclerView.setLayoutManager(layoutManager);

        // 2.创建适配器
        adapter = new CollageAdapter(indexId);
        if (adapter != null) {
            // The listener is handed over once here; a later setListener call updates only the
            // fragment's field, not the adapter.
            adapter.setListener(listener);
        }

        ((RecyclerView) getView()
                .findViewById(R.id.recyclerView)).setAdapter(adapter);

        // 禁用默认动画
        ((RecyclerView) getView()
                .findViewById(R.id.recyclerView)).setItemAnimator(null);

        ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setReloadOnclickListener(
                new ExceptionStateView.ReloadListener() {
                    @Override
                    public void onReload() {
                        // Reruns the same path as the first resume, without touching hasLoaded.
                        loadData();
                    }
                }
        );

        // 设置SpanSizeLookup，广告位占满一行
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, a position the adapter reports as a native ad gets span 3 and
                    // fills its row, while a normal item gets 1, so three fit per row.
                    return adapter != null && adapter.isNativeAd(position) ? GRID_SPAN_COUNT : 1;
                }
            });
        }

        // Built last, after the RecyclerView exists, because the helper receives that RecyclerView
        // as its container.
        initHelper();
    }

    public void preloadAd() {
        if (adHelper != null) {
            adHelper.requestCurrentAd();
        }
    }

    public void refreshAd() {
        if (adHelper != null) {
            // State is reset before the checks, so it is cleared even when no ad is placed
            // afterwards.
            adHelper.resetState();
            if (getContext() == null) return;
            if (!adHelper.canShowAd()) return;
            // An ad is placed only inside the current list: with 10 items and a next ad position
            // of 6 the slot is updated, but with a next position of 12 nothing happens.
            if ((adapter == null ? 0 : adapter.getItemCount()) > adHelper.computeNextAdPosition()) {
                NativeAdHolder cacheHolder = adHelper.fetchAdHolder();
                // Uses the helper's cached holder if there is one, else a new holder built on the
                // application context.
                NativeAdHolder adHolder = cacheHolder != null ? cacheHolder : new NativeAdHolder(AppInfoFacade.getApplication(), null);
                NativeAdBean adBean = new NativeAdBean(43, adHolder);
                if (adapter != null) {
                    adapter.updateNativeAd(adHelper.computeNextAdPosition(), adBean, false);
                }
            }
        }
    }

    public void showStatus(EditDisplayView.DisplayStatus statusCode) {
        Intrinsics.checkNotNullParameter(statusCode, "statusCode");
        // Stored first, so the latest status survives even when the view is absent.
        currentStatus = statusCode;

        // Before the fragment is attached, or while it has no view, there is nothing to update, so
        // only the status is stored; onViewCreated applies it later.
        if (!isAdded() || getView() == null) return;

        // Each DisplayStatus maps to the LayoutState of the same name on the exception layout.
        switch (currentStatus) {
            case LOADING:
                ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setLayoutState(ExceptionStateView.LayoutState.LOADING);
                break;
            case EMPTY:
                ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setLayoutState(ExceptionStateView.LayoutState.EMPTY);
                break;
            case EMPTY_NO_TRY:
                ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setLayoutState(ExceptionStateView.LayoutState.EMPTY_NO_TRY);
                break;
            case ERROR:
                ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setLayoutState(ExceptionStateView.LayoutState.ERROR);
                break;
            case NO_NET:
                ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setLayoutState(ExceptionStateView.LayoutState.NO_NET);
                break;
            case DATA:
                ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setLayoutState(ExceptionStateView.LayoutState.DATA);
                break;
        }
    }

    public void setListener(PageListener childFragmentListener) {
        Intrinsics.checkNotNullParameter(childFragmentListener, "childFragmentListener");
        this.listener = childFragmentListener;
    }

    /**
     * 初始化
     */
    public void initHelper() {
        // The old helper is released before it is replaced, so it does not keep working alongside
        // the new one.
        if (adHelper != null) {
            adHelper.release();
        }
        adHelper = new NativeAdRecyclerHelper(getContext(),
                43, AdConstants.EVENT_KEY_ACTION,
                44, AdConstants.EVENT_KEY_SCENE,
                "collage_page",
                new NativeAdRecyclerHelper.AdInsertListener() {
                    @Override
                    public void onAdInserted(int readyPosition, NativeAdBean nativeAdBean, boolean isLastAd) {
                        if (nativeAdBean != null && adapter != null) {
                            // Inserts a new ad row at the position the helper reports, unlike
                            // onAdReplaced, which updates an existing row in place.
                            adapter.addNativeAd(readyPosition, nativeAdBean);
                        }
                    }

                    @Override
                    public void onAdReplaced(int replaceIndex, NativeAdBean nativeAdBean) {
                        // The helper replaces only the first (main) slot.
                        if (nativeAdBean != null && adapter != null) {
                            adapter.updateNativeAd(replaceIndex, nativeAdBean, false);
                        }
                    }
                },
                (ViewGroup) (getView() == null ? null : getView().findViewById(R.id.recyclerView))
        );
    }

    public void loadData() {
        // LOADING is shown before the listener is called, so any status the listener sets in reply
        // is not overwritten.
        showStatus(EditDisplayView.DisplayStatus.LOADING);
        if (listener != null) {
            // Only this page's index is passed; the listener decides how the page's data is
            // supplied.
            listener.onPageRecycled(indexId);
        }
    }

    public void onDataChanged(boolean hasAd) {
        // Calls that arrive after the fragment is detached are ignored.
        if (!isAdded()) return;

        // The status switches to DATA only when the adapter has rows; with zero rows the previous
        // status, such as LOADING, stays.
        if ((adapter == null ? 0 : adapter.getItemCount()) > 0) {
            showStatus(EditDisplayView.DisplayStatus.DATA);
        }

        // The data start is set and the ad is re-inserted before the whole-list refresh, so
        // that the refresh already includes the ad row. The ad flow starts only after that.
        if (hasAd) {
            if (adHelper != null) {
                adHelper.setDataStartPosition(0);
            }
            refreshAd();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (hasAd) {
            startAdFlow();
        }
    }

    /**
     * Handles an ad placed at a position: it marks the entry as loaded, lets the helper load the
     * next ad if one is due, then refreshes the whole list.
     */
    public void onAdInsertedAt(int pos, int entry) {
        if (!isAdded()) return;
        if ((adapter == null ? 0 : adapter.getItemCount()) > 0) {
            showStatus(EditDisplayView.DisplayStatus.DATA);
        }
        if (adHelper != null) {
            adHelper.markAdLoaded(entry);
            adHelper.loadAdIfDue();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The order matters here: the helper initializes its ads first, then the data start is
     * set to 0, then one header row is set.
     */
    public void startAdFlow() {
        if (adHelper != null) {
            adHelper.initAds();
        }

        if (adHelper != null) {
            adHelper.setDataStartPosition(0);
        }

        if (adHelper != null) {
            adHelper.setHeaderCount(1);
        }
    }

    public void stopAdFlow() {
        if (adHelper != null) {
            // Pauses the helper without releasing it; only initHelper and onDestroy release it.
            adHelper.setPaused(true);
        }
    }
}
