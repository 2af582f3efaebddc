package ad.sdk.core.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.lorvaria.mediation.bidding.BiddingPlatform;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import ad.adapter.core.SdkContext;
import app.data.AdReporter;
import ad.sdk.core.ads.AdPool;
import ad.sdk.core.base.AdConfigProxy;
import app.ad.event.AdCallback;
import app.ad.host.BaseAd;
import ad.nativead.NativeAdBase;
import app.ad.util.AdErrorCode;
import app.ad.util.Durations;
import app.ad.util.NameValuePair;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import ads.core.callback.Sequencer;
import ad.sdk.core.bidding.BidPool;
import app.bidding.sort.BiddingResult;
import app.bidding.sort.BiddingTask;
import app.adblock.config.AdBlockChecker;
import app.ads.config.RemoteConfig;
import ad.sdk.core.fallback.FallbackCache;
import app.config.util.GlideImageLoader;
import ad.sdk.core.loader.model.AdItem;
import ad.sdk.core.loader.model.AdSource;
import ad.sdk.core.loader.model.BiddingConfig;
import ad.sdk.core.loader.model.LoadRequest;
import app.mediation.core.MediationConfig;
import app.ad.loader.AdapterFactory;
import ad.loader.base.BaseRequestHandler;
import ads.logging.internal.ErrorEventBuilder;
import ads.logging.internal.EventLogger;
import ad.sdk.core.stats.EventSubmitter;
import ad.sdk.core.strategy.StrategyConfig;
import ads.logging.internal.AsyncRunner;
import app.cache.util.CollectionUtils;
import ad.sdk.core.util.Defaults;
import ad.sdk.core.util.sdk.WeightedEntry;
import ad.sdk.core.util.sdk.WeightedPicker;

import app.camera.core.StringDecoder;

/**
 * 广告瀑布流适配器基类
 *
 * @param <AdOption> 广告配置对象
 */
@SuppressLint(value = "LongLogTag")
public abstract class AdWrapper<AdOption extends AdConfigProxy> extends BaseMaterialView implements BiddingTask.Callback {
    public            Context              context;
    public            String               unitId;
    public            List<List<AdSource>> itemGroups;
    public            BaseTemplateAdapter  adListener;
    public            LoadRequest          currentParam;
    @NonNull
    public final      AdParameter          adParam;
    public            Handler              handler;
    public            boolean              isRefresh;
    public            boolean              loadFinished;
    public            boolean              isDestroyed;
    public            boolean              isLoading;
    public            Sequencer            sequencer;
    public final      BiddingPlatform      biddingPlatform = new BiddingPlatform();

    static {
        StringDecoder.decode("");
    }

    public AdWrapper(Context context, AdOption adOption, @NonNull AdParameter adParameter) {
        this.context = context;
        this.unitId = adParameter.adUnitId;
        itemGroups = new ArrayList<>();
        adParam = adParameter;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void startTimeout() {
        if (adParam != null && adParam.timeoutMs > 0) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NameValuePair error = new NameValuePair(AdErrorCode.TIMEOUT.code, AdErrorCode.TIMEOUT.message);
                    notifyFailure(error, null, true);
                    AdWrapper.this.destroy();
                }
            }, adParam.timeoutMs);
        }
    }

    /**
     * 获取竟价属性
     */
    public final void loadBidding(@NonNull LoadRequest adParameter) {
        final Optional<List<BiddingConfig>> itemsOpt = adParameter.getBiddingItems();
        if (!itemsOpt.isPresent() || itemsOpt.get().isEmpty()) {
            biddingPlatform.setBidding(false);
            return;
        }
        final List<BiddingConfig> items = itemsOpt.get();
        biddingPlatform.setBidding(true);
        final BiddingTask[] tasks = new BiddingTask[items.size()];
        for (int i = 0; i < items.size(); i++) {
            final BiddingConfig item = items.get(i);
            tasks[i] = new BiddingTask(context, this, item, i);
        }
        // 执行竟价请求
        new AsyncRunner(tasks).submit(results -> {
            final BiddingResult.RequestHolder[] holders = Defaults.cacheOf(BiddingResult.RequestHolder.class, results);
            biddingPlatform.setResults(holders);
        });
    }

    public final List<AdItem> collectItems(int index) {
        List<AdItem> items = null;
        if (itemGroups.get(index) != null && itemGroups.get(index).size() > 0) {
            for (int i = 0; i < itemGroups.get(index).size(); i++) {
                List<AdItem> genreList = new ArrayList<>();
                try {
                    if (itemGroups.get(index).get(i).getItems() != null && itemGroups.get(index).get(i).getItems().size() > 0) {
                        genreList.addAll(itemGroups.get(index).get(i).getItems());
                    }
                } catch (Exception e) {
                }

                if (genreList.size() > 0) {
                    AdItem item = pickRandom(genreList);
                    if (items == null) {
                        items = new ArrayList<AdItem>();
                    }
                    items.add(item);
                }
            }
        }
        return items;
    }

    public void load(LoadRequest adParameter, boolean isRefresh) {
        if (isLoadingNow()) {
            NameValuePair error = new NameValuePair(AdErrorCode.LOADING.code, AdErrorCode.LOADING.message);
            notifyFailure(error, null, true);
            return;
        }
        this.isLoading = true;
        currentParam = adParameter;
        if (adParameter == null || adParameter.getItems() == null || adParameter.getItems().size() <= 0 || adParameter.getItems().isEmpty()) {
            NameValuePair error = new NameValuePair(AdErrorCode.NO_ITEMS.code, AdErrorCode.NO_ITEMS.message);
            notifyFailure(error, null, true);
            isLoading = false;
            return;
        }
        this.isRefresh = isRefresh;
        adParam.startTime = SystemClock.elapsedRealtime();
        adParam.source = adParameter.getSource();
        EventLogger.log(adParam.adUnitId, adParam.source, StringDecoder.decode(""));
        // 竞价请求
        if (adListener == null || isRefresh) {
            biddingPlatform.setBidding(false);
        } else {
            loadBidding(adParameter);
        }
        itemGroups.clear();
        itemGroups.addAll(adParameter.getItems());
        // 超时
        startTimeout();
        isDestroyed = false;
        loadFinished = false;
        sequencer = MediationConfig.getInstance(context.getApplicationContext()).getSequencerFactory().create();
        sequencer.load(unitId, itemGroups.size(), this::loadAt);
    }

    public final void cancelHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void requestItem(@NonNull BiddingResult biddingResult, AdItem item, int index) {
        final String type = item.getTypeName();
        AdWrapperHelper adHelper = new AdWrapperHelper();
        adHelper.item = item;
        AdParameter adParameter = createRequest(item);
        if (adParameter.adPositionId == null) {
            adParameter.adPositionId = adHelper.item.getPlacementId();
        }
        AdapterFactory.create(this.context, adParameter, new AdCallback() {
            @Override
            public void onRequest(AdItem adItem) {
                if (adListener != null) {
                    adListener.onRequest(adItem);
                }
            }

            @Override
            public void onLoaded(BaseAd ad, boolean requestNext) {
                AdWrapper.this.cancelHandler();
                biddingResult.reportLoaded(new BiddingResult.BiddingItem(ad, requestNext, BiddingPlatform.From.WATERFALL, index));
                AdReporter.report(adParameter);
            }

            @Override
            public void onError(NameValuePair error, AdItem adItem, boolean requestNext) {
                BiddingResult.Item indexedItem = new BiddingResult.Item(error, item, requestNext, BiddingPlatform.From.WATERFALL, index);
                indexedItem.setUnitId(adParameter.adUnitId);
                indexedItem.setKey(type);
                indexedItem.setPriority(adParameter.priority);
                indexedItem.setCount(adParameter.adCount);
                biddingResult.reportFailed(indexedItem);
            }
        });
    }

    public final void preloadImage(BaseAd item) {
        if (RemoteConfig.getInstance(context).isEnabled()) {
            final NativeAdBase nativeAd = item.nativeAd;
            if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getMainImageUrl())) {
                GlideImageLoader.preloadImage(context, item.nativeAd.getMainImageUrl());
            }
        }
    }

    public void setAdListener(BaseTemplateAdapter adCallback) {
        this.adListener = adCallback;
    }

    public final void loadAt(int index) {
        if (isDestroyed) return;
        final List<AdItem> indexedItems = CollectionUtils.filter(MoreObjects.firstNonNull(collectItems(index), Collections.emptyList()), Predicates.notNull());
        Collections.sort(indexedItems, (lhs, rhs) -> Integer.compare(rhs.getPriority(), lhs.getPriority()));
        final int max = itemGroups.size();
        final int count = indexedItems.size();
        if (count == 0) {
            sequencer.onEmpty(unitId, index, max, count, this::loadAt, i -> {
                NameValuePair error = new NameValuePair(AdErrorCode.EMPTY.code, AdErrorCode.EMPTY.message);
                notifyFailure(error, null, true);
            });
            return;
        }
        final AdItem last = Iterables.getLast(indexedItems);
        if (adListener != null && !isRefresh) {
            // 竞价请求
            boolean setBidding = false;
            final Optional<BidPool.Entry> bid = biddingPlatform.getBid();
            if (bid.isPresent()) {
                final BidPool.Entry result = bid.get();
                Optional<BiddingResult.BiddingItem> resultItem = result.getResult();
                if (resultItem.isPresent()) {
                    BiddingResult.BiddingItem adItemBidResult = resultItem.get();
                    final Optional<Integer> cost = adItemBidResult.getCost();
                    if (cost.isPresent()) {
                        final int cpm = cost.get();
                        final Optional<Integer> opt = CollectionUtils.findMax(indexedItems, AdItem::getEcpm);
                        if (opt.isPresent()) {
                            final int up = opt.get();
                            if (cpm > up) {
                                isLoading = false;
                                BiddingPlatform.setResult(result);
                                onItemResult(adItemBidResult, index, max);
                                setBidding = true;
                            }
                        }
                    }
                }
            }

            if (!setBidding) {
                final BaseAd item = (BaseAd) getAdPool().pick(last.getKey(), last.getPriority());
                if (item != null) {
                    boolean shouldIntercept = AdStrategyVerifier.getInstance().shouldInterceptAdRequest(item.getSourceKey()) || AdBlockChecker.getInstance(SdkContext.getContext()).isBlocked(item.getSourceKey(), StringDecoder.decode(""));
                    if (!shouldIntercept) {

                        final BiddingResult.BiddingItem result = new BiddingResult.BiddingItem(item, true, BiddingPlatform.From.WATERFALL, -1);
                        biddingPlatform.compete(unitId, result, winner -> {
                            if (winner.from() == BiddingPlatform.From.BIDDING_GROUP) {
                                getAdPool().put(result.getAd().getUnitId(), result.getAd().getPlacementId(), result.getAd());
                            }
                            onItemResult(winner, index, max);
                        }, () -> {
                        });
                        isLoading = false;
                        return;
                    } else {
                        getAdPool().put(item.getUnitId(), item.getPlacementId(), item);
                    }
                }

                // 竞价广告列表请求
                startBidding(index, max, count, indexedItems);
            }
        } else {
            final boolean available = getAdPool().isAvailable(last.getKey(), last.getPriority());
            if (available) startBidding(index, max, count, indexedItems);
            else isLoading = false;
        }
    }

    public void destroy() {
        isDestroyed = true;
        isLoading = false;
        adListener = null;
    }

    public final void onItemResult(@NonNull BiddingResult.BiddingItem result, int count, int maximum) {
        if (isDestroyed) return;
        final BaseAd item = result.getAd();
        if (currentParam != null) {
            final AdFormat format;
            switch (result.from()) {
                case WATERFALL: {
                    format = AdFormat.WATERFALL_FORMAT;
                    break;
                }
                case BIDDING_GROUP: {
                    format = AdFormat.BIDDING_FORMAT;
                    break;
                }
                default: {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }
            }
            ErrorEventBuilder eb = new ErrorEventBuilder();
            eb.setEvent(
                    currentParam.getSource(),
                    adParam.adType,
                    adParam.origin.getPrimaryId().orNull(),
                    Durations.of(currentParam.getStart(), SystemClock.elapsedRealtime()),
                    AdErrorCode.SUCCESS.code,
                    result.isRequestNext(),
                    item,
                    currentParam.getKey().orNull(),
                    currentParam.getTag().orNull(),
                    maximum, count, format, (double) result.getCost().or(0)
            );
            EventSubmitter.submit(eb);

            if (adParam.origin.getType() == BaseRequestHandler.Type.SECONDARY) {
                ErrorEventBuilder eb2 = new ErrorEventBuilder();
                eb2.setEvent(
                        currentParam.getSource(),
                        adParam.adType,
                        adParam.origin.getSecondaryId().orNull(),
                        Durations.of(currentParam.getStart(), SystemClock.elapsedRealtime()),
                        AdErrorCode.SECOND.code,
                        result.isRequestNext(),
                        item,
                        currentParam.getKey().orNull(),
                        currentParam.getTag().orNull(),
                        maximum, count, format, (double) result.getCost().or(0)
                );
                eb2.setAd(adParam.origin);
                EventSubmitter.submit(eb2);
            }
        }
        if (adListener == null) {
            if (result.from() == BiddingPlatform.From.WATERFALL) {
                item.setFinished(true);
                getAdPool().put(item.getUnitId(), item.getPlacementId(), item);
            }
        } else {
            adListener.onLoaded(item, result.isRequestNext());
            preloadImage(item);
        }
    }

    /**
     * 竞价模式
     */
    public final void startBidding(int index, int max, int count, @NonNull List<AdItem> items) {
        final boolean allZero = Iterables.all(items, item1 ->
                item1.getBidFloor().or(0) == 0);

        AdItem item = null;
        int maxJ = 0;
        int pri = 0;
        for (int i = 0; i < items.size(); i++) {
            final AdItem item2 = items.get(i);
            final int ecpm = item2.getEcpm();
            if (i == 0 || ecpm > pri) {
                item = item2;
                maxJ = i;
                pri = ecpm;
            }
        }
        // 广告配置
        BiddingResult.Kind status = BiddingResult.Kind.PRIMARY;
        if (allZero) {
            final double ratio = MediationConfig.getInstance(context).getRatio();
            if (ratio == 0) status = BiddingResult.Kind.SECONDARY;
            else if (ratio == 1) status = BiddingResult.Kind.PRIMARY;
            else {
                status = (BiddingResult.Kind) new WeightedPicker<>(
                        WeightedEntry.of(new BiddingResult.Kind[]{BiddingResult.Kind.PRIMARY}).withWeight(ratio),
                        WeightedEntry.of(new BiddingResult.Kind[]{BiddingResult.Kind.SECONDARY}).withWeight(1.0 - ratio))
                        .pick(BiddingResult.Kind.SECONDARY);
            }
        }
        final BiddingResult result = new BiddingResult(count, index, status, maxJ, Objects.requireNonNull(item), pri, unitId, new BiddingResult.Callback() {
            @Override
            public void onSuccess(@NonNull BiddingResult biddingResult, @NonNull BiddingResult.BiddingItem bidding) {
                int up = bidding.getIndex();
                sequencer.logSuccess(unitId, index, max, up, count);
                if (!loadFinished && adListener != null && !isRefresh) {
                    biddingPlatform.compete(unitId, bidding, winner -> {
                        // 竞价逻辑
                        if (winner.from() == BiddingPlatform.From.BIDDING_GROUP) {
                            getAdPool().put(bidding.getAd().getUnitId(), bidding.getAd().getPlacementId(), bidding.getAd());
                        }
                        onItemResult(winner, index, max);
                    }, () -> {
                    });
                } else {
                    // 已有结果或无需展示时，直接缓存广告
                    final BaseAd ad = bidding.getAd();
                    ad.setFinished(true);
                    getAdPool().put(ad.getUnitId(), ad.getPlacementId(), ad);
                }
                // 自身状态
                isLoading = false;
                loadFinished = true;
            }

            @Override
            public void onFailure(@NonNull BiddingResult biddingResult, @NonNull BiddingResult.Item failure) {
                final int up = failure.getIndex();
                sequencer.logFailure(unitId, index, max, up, count);
                final NameValuePair error = MoreObjects.firstNonNull(failure.getError(), new NameValuePair(AdErrorCode.FAILED.code, AdErrorCode.FAILED.message));
                final AdItem adItem = failure.getItem();
                // 瀑布流逻辑
                final boolean hierarchy = biddingResult.isComplete();
                if (hierarchy) {
                    sequencer.onEmpty(unitId, index, max, count, next -> {
                        notifyFailure(error, adItem, false);
                        loadAt(next);
                    }, remaining -> {
                        if (adListener != null && !isRefresh) {
                            // 竞价请求
                            BiddingResult.BiddingItem candidate = null;
                            final FallbackCache.Store store = FallbackCache.Factory.create(getStrategyConfig());
                            if (store != null) {
                                final BaseAd pick = store.take(unitId);
                                if (pick != null && !AdStrategyVerifier.getInstance().shouldInterceptAdRequest(pick.getSourceKey())
                                        && !AdBlockChecker.getInstance(SdkContext.getContext()).isBlocked(pick.getSourceKey(), StringDecoder.decode(""))) {
                                    candidate = new BiddingResult.BiddingItem(pick, true, BiddingPlatform.From.WATERFALL, -1);
                                }
                            }
                            final BiddingResult.BiddingItem result1 = candidate;
                            biddingPlatform.compete(unitId, result1, winner -> {
                                notifyFailure(error, adItem, false);
                                if (winner.from() == BiddingPlatform.From.BIDDING_GROUP && result1 != null) {
                                    store.put(result1.getAd().getUnitId(), result1.getAd().getPlacementId(), result1.getAd());
                                }
                                onItemResult(winner, index, max);
                            }, () -> {
                                notifyFailure(error, adItem, true);
                            });
                            // 自身状态
                            isLoading = false;
                            return;
                        }
                        notifyFailure(error, adItem, true);
                    });
                } else {
                    notifyFailure(error, adItem, false);
                }
            }
        });
        result.start(context);
        CollectionUtils.forEachIndexed(items, resultItem -> {
            final int up = resultItem.getIndex();
            requestItem(result, resultItem.getValue(), up);
        });
    }

    public final AdItem pickRandom(List<AdItem> adItems) {
        final int size = adItems.size();
        if (size == 1) {
            return adItems.get(0);
        }
        final Random random = new Random();
        final int nextInt = random.nextInt(size);
        return adItems.get(nextInt);
    }

    public final void notifyFailure(@NonNull NameValuePair error, @Nullable AdItem item, boolean isFinished) {
        if(isDestroyed) return;
        if (adListener != null) {
            if (isFinished && currentParam != null) {
                ErrorEventBuilder eb = new ErrorEventBuilder();
                eb.setEvent(
                        currentParam.getSource(),
                        adParam.adType,
                        adParam.origin.getPrimaryId().orNull(),
                        Durations.of(currentParam.getStart(), SystemClock.elapsedRealtime()),
                        error.code,
                        false,
                        null,
                        currentParam.getKey().orNull(),
                        currentParam.getTag().orNull(),
                        null, null, null, null
                );
                EventSubmitter.submit(eb);
                if (adParam.origin.getType() == BaseRequestHandler.Type.SECONDARY) {
                    ErrorEventBuilder eb2 = new ErrorEventBuilder();
                    eb2.setEvent(
                            currentParam.getSource(),
                            adParam.adType,
                            adParam.origin.getSecondaryId().orNull(),
                            Durations.of(currentParam.getStart(), SystemClock.elapsedRealtime()),
                            AdErrorCode.SECOND.code,
                            false,
                            null,
                            currentParam.getKey().orNull(),
                            currentParam.getTag().orNull(),
                            null, null, null, null
                    );
                    eb2.setAd(adParam.origin);
                    EventSubmitter.submit(eb2);
                }
            }
            adListener.onError(error, item, isFinished);
        }
    }

    public boolean isLoadingNow() {
        return isLoading;
    }

    public abstract AdParameter createRequest(AdItem item);

    public abstract AdPool<BaseAd> getAdPool();

    public abstract StrategyConfig getStrategyConfig();

}
