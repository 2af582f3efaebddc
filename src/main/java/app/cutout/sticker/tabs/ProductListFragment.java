/*
 * Shows a five-column grid of sticker topics whose data and loading belong to an externally bound
 * StickerTopicListener. bindAdapter supplies that adapter and routes its state callbacks through
 * applyState. applyState records the state and pushes it to the state view once that view exists.
 * initViews replays a recorded non-loading state when the view is created after the callbacks
 * fired. Reload clicks and lazyLoad both ask the adapter to load data, and becoming visible
 * refreshes the grid once the download config turns cached.
 */
package app.cutout.sticker.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import app.photo.edit.toast.ToastUtils;
import app.sticker.pager.fragment.StickerTopicListener;
import app.drawer.BaseLazyFragment;
import app.guide.DownloadConfig;
import app.common.util.AppInfoFacade;
import app.share.ExceptionStateView;

public class ProductListFragment extends BaseLazyFragment {
    /**
     * This is a snapshot of the download-config cached flag taken at creation, so onVisible can
     * refresh just once after the flag becomes true.
     */
    public boolean toolsCached = false;
    public ExceptionStateView stateView;
    public ExceptionStateView.LayoutState state = ExceptionStateView.LayoutState.LOADING;
    public StickerTopicListener adapter;

    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolsCached = DownloadConfig.INSTANCE.isCached();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onVisible() {
        // The refresh runs only on the change from not cached to cached while an adapter is bound.
        // Afterwards toolsCached follows the new value, so later visits skip the refresh.
        if (null != adapter && !toolsCached && DownloadConfig.INSTANCE.isCached()) {
            adapter.notifyDataSetChanged();
            toolsCached = DownloadConfig.INSTANCE.isCached();
        }
    }

    public final void initViews(View view) {
        RecyclerView productList = view.findViewById(R.id.amn);
        stateView = view.findViewById(R.id.aj2);
        productList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        productList.setAdapter(adapter);
        stateView.setReloadOnclickListener(this::onReloadClick);
        // Callbacks can arrive before the view exists, and then applyState only records the state.
        // This replays any recorded state other than LOADING onto the new state view.
        if (state != ExceptionStateView.LayoutState.LOADING) {
            applyState(state);
        }
    }

    public void applyState(ExceptionStateView.LayoutState state) {
        // The state is stored even without a view so initViews can apply it later.
        this.state = state;
        if (null != stateView) {
            stateView.setLayoutState(state);
        }
    }

    public final void onReloadClick() {
        // A local copy keeps the null check and the loadData call on the same reference.
        StickerTopicListener adapter = this.adapter;
        if (adapter == null)
            return;
        adapter.loadData();
    }

    @Override
    public void lazyLoad() {
        onReloadClick();
    }

    public void bindAdapter(StickerTopicListener adapter) {
        this.adapter = adapter;
        adapter.setStateCallback(new StickerTopicListener.StateCallback() {
            @Override
            public void onEmpty() {
                applyState(ExceptionStateView.LayoutState.EMPTY);
            }

            @Override
            public void onNoMore() {
                applyState(ExceptionStateView.LayoutState.DATA);
                // isAdded guards getContext, which returns null once the fragment is detached.
                if (isAdded())
                    ToastUtils.showToast(getContext(), R.string.a9o);
            }

            @Override
            public void onLoadMoreError() {
                applyState(ExceptionStateView.LayoutState.DATA);
                if (isAdded())
                    ToastUtils.showMessage(getContext(), AppInfoFacade.getContext().getString(R.string.ams));
            }

            @Override
            public void onLoadMoreDone() {
                applyState(ExceptionStateView.LayoutState.DATA);
            }

            @Override
            public void onLoading() {
                applyState(ExceptionStateView.LayoutState.LOADING);
            }

            @Override
            public void onLoaded() {
                applyState(ExceptionStateView.LayoutState.DATA);
            }

            @Override
            public void onError() {
                applyState(ExceptionStateView.LayoutState.ERROR);
            }

            @Override
            public void onNoNetwork() {
                applyState(ExceptionStateView.LayoutState.NO_NET);
            }
        });
    }
}
