package app.camera.core.feed.fragment.template;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera.core.feed.fragment.template.view.TemplateFeedView;
import ad.loader.AdTypeMapper;
import ads.cache2.NativeAdRecyclerHelper;
import app.ad.bean.NativeAdBean;
import app.deeplink.DeepLinkManager;
import app.feed.material.insert.FeedMaterialInserter;
import app.feed.moment.ui.bean.BannerInfo;
import app.feed.page.PageFetcher;
import androidx.recyclerview.widget.RecyclerView;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.fragment.overlay.OverlayManager;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.PagedList;
import app.promotion.PromotionInfo;
import app.promotion.PromotionManager;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;

/**
 * Loads the home's template feed page by page from the feed server (PageFetcher) and hands the
 * cards to the feed view, with the promotions loaded at the start: the banners (type 0) on top of
 * the first page and the promotion cards (type 5) inserted between the templates. A click on a
 * template card opens the template's detail page.
 */
public final class TemplateFeedPresenter implements OverlayManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final List<FeedBean> loaded = new ArrayList<>();
    private OverlayListener listener;
    /** The page asked for next; 0 until the first page has come. */
    private long nextPage;
    private boolean loading;
    private boolean released;
    /** Places the feed's native ads (type 768) among the cards as they load; made with the first page. */
    private NativeAdRecyclerHelper adHelper;

    @Override
    public void addListener(OverlayListener cb) {
        listener = cb;
    }

    @Override
    public void removeListener(OverlayListener cb) {
        listener = null;
    }

    @Override
    public void release() {
        released = true;
        io.shutdownNow();
        if (adHelper != null) {
            adHelper.release();
        }
    }

    private TemplateFeedView view() {
        return listener instanceof TemplateFeedView ? (TemplateFeedView) listener : null;
    }

    public void loadFirstPage() {
        TemplateFeedView view = view();
        if (view != null && loaded.isEmpty()) {
            view.onLoading();
        }
        fetch(0L, page -> {
            TemplateFeedView v = view();
            if (v == null) {
                return;
            }
            if (page.getItems().isEmpty()) {
                v.onEmptyData();
                return;
            }
            insertPromotions(listener.getContext(), page.getItems(), true);
            accept(page);
            v.onDataReady();
            v.appendTemplates(page.getItems(), !page.isEnd());
            startAds(v, page.getItems().get(0).getType() == 2304 ? 1 : 0);
        }, message -> {
            TemplateFeedView v = view();
            if (v != null) {
                v.onNetError(message);
            }
        });
    }

    /** A pull to refresh: asks for the newest page. */
    public void refresh() {
        TemplateFeedView view = view();
        if (view != null) {
            view.tryStartRefresh();
        }
        fetch(0L, page -> {
            TemplateFeedView v = view();
            if (v == null) {
                return;
            }
            boolean hasCards = !page.getItems().isEmpty();
            if (hasCards) {
                // the refreshed page is appended under the banners already shown
                insertPromotions(listener.getContext(), page.getItems(), false);
                accept(page);
                v.appendTemplates(page.getItems(), !page.isEnd());
            }
            v.onRefreshDone(hasCards, null);
        }, message -> {
            TemplateFeedView v = view();
            if (v != null) {
                v.onRefreshDone(null, message);
            }
        });
    }

    /** The page's retry, and the list's call for a further page once it reached its end. */
    public void retry() {
        if (loaded.isEmpty()) {
            loadFirstPage();
            return;
        }
        fetch(nextPage, page -> {
            TemplateFeedView v = view();
            if (v == null) {
                return;
            }
            FeedMaterialInserter.insertWithInterval(page.getItems());
            accept(page);
            v.appendTemplates(page.getItems(), !page.isEnd());
            v.onLoadMoreResult(!page.isEnd(), null);
        }, message -> {
            TemplateFeedView v = view();
            if (v != null) {
                v.onLoadMoreResult(null, message);
            }
        });
    }

    /** The loaded pages stay while the home is away, so coming back asks for nothing. */
    public void onResume() {
        if (adHelper != null) {
            adHelper.setPaused(false);
        }
    }

    public void onPause() {
        if (adHelper != null) {
            adHelper.setPaused(true);
        }
    }

    /** The user closed the ad card at this position of the list: the card leaves the feed. */
    public void onCountChanged(int position) {
        TemplateFeedView view = view();
        RecyclerView recyclerView = view == null ? null : view.getRecyclerView();
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof BaseRecyclerAdapter)) {
            return;
        }
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) recyclerView.getAdapter();
        if (position >= 0 && position < adapter.getItems().size()) {
            Object row = adapter.getItems().get(position);
            if (adHelper != null && row instanceof FeedBean && ((FeedBean) row).getData() instanceof NativeAdBean) {
                adHelper.markAdLoaded(((NativeAdBean) ((FeedBean) row).getData()).getIndex());
            }
            loaded.remove(adapter.getItems().remove(position));
            adapter.notifyItemRemoved(position);
        }
    }

    /** A template card was clicked: its id opens the template's detail page. */
    public void onKeyword(String templateId) {
        Context context = listener == null ? null : listener.getContext();
        if (context == null) {
            return;
        }
        for (FeedBean bean : loaded) {
            if (bean.getData() instanceof StickerItem && templateId.equals(((StickerItem) bean.getData()).getItemId())) {
                StickerItem item = (StickerItem) bean.getData();
                String link = Uri.parse("xapplink://photoeditor.example/template_detail").buildUpon()
                        .appendQueryParameter("extra_id", String.valueOf(item.getTopicId()))
                        .appendQueryParameter("selected", item.getItemId())
                        .appendQueryParameter("extra_title", item.getTopicName())
                        .build().toString();
                DeepLinkManager.openDeepLink(link, context, "home_page");
                return;
            }
        }
    }

    /** A first page gets the promotion cards from the configured start on and, on top, the banners as one row (2304). */
    private void insertPromotions(Context context, List<FeedBean> items, boolean withBanners) {
        if (context == null) {
            return;
        }
        FeedMaterialInserter.prepare(context, PromotionManager.INSTANCE.getPromotions(5));
        FeedMaterialInserter.insertFromStart(items);
        if (!withBanners) {
            return;
        }
        ArrayList<BannerInfo> banners = new ArrayList<>();
        for (PromotionInfo promotion : PromotionManager.INSTANCE.getPromotions(0)) {
            banners.add(new BannerInfo(promotion));
        }
        if (!banners.isEmpty()) {
            items.add(0, new FeedBean(2304, banners));
        }
    }

    /**
     * The native ads of the feed (main slot 69, unit 70, as the home template page names them): the helper
     * counts from the first card row (dataStart), the list's footer row is no card; it starts once the page is laid out.
     */
    private void startAds(TemplateFeedView view, int dataStart) {
        RecyclerView recyclerView = view.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (adHelper == null) {
            adHelper = new NativeAdRecyclerHelper(listener.getContext(), 69, AdTypeMapper.map(69), 70, AdTypeMapper.map(70),
                    "template_feeds_page", new NativeAdRecyclerHelper.AdInsertListener() {
                @Override
                public void onAdInserted(int position, NativeAdBean ad, boolean animate) {
                    BaseRecyclerAdapter<FeedBean> adapter = feedAdapter();
                    if (adapter == null || ad == null || position < 0 || position > adapter.getItems().size()) {
                        return;
                    }
                    adapter.getItems().add(position, new FeedBean(768, ad));
                    adapter.notifyItemInserted(position);
                }

                @Override
                public void onAdReplaced(int position, NativeAdBean ad) {
                    BaseRecyclerAdapter<FeedBean> adapter = feedAdapter();
                    if (adapter == null || ad == null || position < 0 || position >= adapter.getItems().size()) {
                        return;
                    }
                    if (adapter.getItems().get(position).getType() == 768) {
                        adapter.getItems().set(position, new FeedBean(768, ad));
                        adapter.notifyItemChanged(position);
                    } else {
                        adapter.getItems().add(position, new FeedBean(768, ad));
                        adapter.notifyItemInserted(position);
                    }
                }
            }, recyclerView);
        }
        adHelper.setHeaderCount(1);
        recyclerView.post(() -> {
            if (adHelper != null && !released) {
                // loadNativeAd starts from a reset state; the data start then places the first ads
                adHelper.loadNativeAd();
                adHelper.setDataStartPosition(dataStart);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private BaseRecyclerAdapter<FeedBean> feedAdapter() {
        TemplateFeedView view = view();
        RecyclerView recyclerView = view == null ? null : view.getRecyclerView();
        return recyclerView != null && recyclerView.getAdapter() instanceof BaseRecyclerAdapter
                ? (BaseRecyclerAdapter<FeedBean>) recyclerView.getAdapter() : null;
    }

    private void accept(PagedList<FeedBean> page) {
        loaded.addAll(page.getItems());
        nextPage = page.getNextFrom() + 1;
    }

    private interface Result<T> {
        void on(T value);
    }

    private void fetch(long pageNo, Result<PagedList<FeedBean>> onPage, Result<String> onError) {
        if (loading || released) {
            return;
        }
        loading = true;
        io.execute(() -> {
            PagedList<FeedBean> page = null;
            String error = null;
            try {
                page = PageFetcher.INSTANCE.getPage(pageNo, null);
            } catch (ApiException e) {
                error = e.getErrorMessage();
            }
            PagedList<FeedBean> result = page;
            String message = error;
            mainHandler.post(() -> {
                loading = false;
                if (released) {
                    return;
                }
                if (result != null) {
                    onPage.on(result);
                } else {
                    onError.on(message);
                }
            });
        });
    }
}
