/*
 * Decides where and when native ads go into a RecyclerView-backed list, and hands each one to an
 * AdInsertListener on the UI thread, which makes the actual list change. Placement state lives in
 * dataStartPosition, lastAdPosition and adPositions. loadNativeAd resets that state and calls
 * ensureAdAt, which waits until setDataStartPosition supplies a start, reserves the first slot for
 * the main placement and inserts a cached unit ad. After that, the scroll listener calls
 * loadAdIfDue each time scrolling goes idle, and insertAd places each further unit ad one interval
 * past the previous one, or returns it to AdCache when no slot fits. Main-placement ads come from
 * NativeAdLoader through requestAd and arrive in applyAdHolder; requests, fills, shows, clicks and
 * impressions are reported through reportAdEvent.
 */
package ads.cache2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import app.mediation.adapter.AdapterRegistry;
import ads.listeners.DismissListener;
import ads.listeners.ExecutableRequestProvider;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import adapter.loader.AdConfigAdapter;
import adapter.loader.NativeAdLoader;
import app.ad.adapter.loader.NativeAdHolder;

import app.stats.bridge.EventReportKt;
import app.ad.bean.NativeAdBean;
import app.ads.core.cache.loader.config.AdConfigHolder;
import app.module.ads.ui.feed.config.AdLoaderConfig;
import ad.loader.AdTypeMapper;

/**
 * One instance serves one list container; after release() nulls context and container, isDetached
 * reports true and most entry points return early.
 */
public class NativeAdRecyclerHelper {

    /**
     * 广告类型:信息流/画廊,默认是信息流
     */
    public enum DisplayMode {
        /**
         * FLOW is the only mode in which addScrollListener attaches scroll-driven loading; GALLERY
         * is stamped on beans built by buildGalleryAdapter.
         */
        FLOW, GALLERY
    }

    /**
     * 上次广告位置
     */
    public int lastAdPosition;

    //已插入广告的位置
    public List<Integer> adPositions;

    //表头长度
    public int headerCount;

    /**
     * Set only by markAdLoaded when its configId matches; refillIfPending requests the main
     * placement only while this is false.
     */
    public boolean adLoaded;

    /**
     * 上次广告加载时间
     */
    public long lastRefreshTime;
    /**
     * Wall-clock time of the last loadAdIfDue pass that got past the 100 ms throttle.
     */
    public long lastCheckTime;
    //数据起始位置
    public int dataStartPosition = -1;
    //屏幕空闲,最小限度减少滚动期间插入干扰
    public boolean isIdle = true;
    //第一次渲染
    public boolean firstLoad = true;
    //由于数据未初始化,等待数据初始化
    public boolean waitingForStart = false;

    //广告插入回调
    public AdInsertListener insertListener;
    //实现OnScrollListener
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state triggers loadAdIfDue. Dragging and settling clear isIdle, so
            // insertAd returns ads to the cache instead of shifting items while the list moves.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isIdle = true;
                loadAdIfDue();
            } else {
                isIdle = false;
            }
        }
    };

    /**
     * 广告类型
     */
    public int adType;
    /**
     * Key and looked-up id of the main placement, requested through requestAd; unitKey and unitId
     * name the unit ads taken from AdCache.
     */
    public String placementKey;
    public String placementId;
    public String unitId;
    public String unitKey;

    //广告加载类
    public NativeAdHolder adHolder;

    //广告加载容器
    public ViewGroup container;
    //展示类型=信息流(缺省)/画廊
    public DisplayMode displayMode = DisplayMode.FLOW;

    //上下文context
    public Context context;

    /**
     * Holds the constructor's type argument; it keys the enable switch, ad count, refresh interval
     * and loaded checks for the main placement.
     */
    public int configId;

    /**
     * While true, getSpanCount reports 1 whatever the layout manager says, so intervals are
     * counted in single items.
     */
    public boolean paused = false;

    public NativeAdRecyclerHelper(Context context, int type, String placementKey, int adType,
                                  String unitKey, String unitId, AdInsertListener insertListener, ViewGroup container) {
        this.context = context;
        this.configId = type;
        this.placementKey = placementKey;
        this.unitKey = unitKey;
        this.adType = adType;
        this.insertListener = insertListener;
        this.container = container;
        //数据初始化
        this.adPositions = new ArrayList<>();
        //get子项广告id
        this.placementId = AdConfigHolder.getConfig().getAdId(placementKey);
        this.unitId = AdConfigHolder.getConfig().getAdId(unitKey);
        //初始化缓存
        initAds();
    }

    /**
     * 预加载指定广告位
     */
    public static void preloadAd(String key) {
        AdCache.preload(key);
    }

    /**
     * 初始化广告--预加载
     */
    public final void initAds() {
        // Each source is preloaded only if its own enable check passes, so a disabled main
        // placement still lets unit ads warm up.
        if (canShowAd()) {
            preloadAd(placementKey);
        }
        if (isAdEnabledForType()) {
            preloadUnitAd();
        }
    }


    /**
     * 构建画廊模式的广告数据项
     */
    public NativeAdBean buildGalleryAdapter() {
        // On a cache miss an empty holder is used, so the gallery always gets an item;
        // fetchAdHolder has already reported the request and a -1 fill.
        NativeAdHolder adHolder = fetchAdHolder();
        if (adHolder == null) {
            adHolder = new NativeAdHolder(context, null);
        }
        NativeAdBean holder = new NativeAdBean(adType, adHolder);
        //显示模式为GALLERY
        holder.setDisplayMode(DisplayMode.GALLERY);
        return holder;
    }

    /**
     * <p>100ms内不重复检查;满足条件时插入缓存中的广告</p>
     */
    public final void loadAdIfDue() {
        long systemClock = System.currentTimeMillis();
        // Math.abs makes a clock that jumped backwards by under 100 ms throttle too. The first
        // call passes because lastCheckTime starts at 0.
        if (Math.abs(systemClock - lastCheckTime) < 100)
            return;
        lastCheckTime = systemClock;
        if (isLoadNeeded() && isAdEnabledForType()) {
            NativeAdHolder adHolder = fetchAdHolder();
            // Nothing is inserted on a cache miss; fetchAdHolder has already started a preload, so
            // a later idle scroll can succeed.
            if (adHolder == null) return;
            insertAd(adHolder, true);
        }
    }

    /**
     * <p>是否需要加载下一条广告</p>
     */
    public final boolean isLoadNeeded() {
        // 数据起始位置未设置
        if (dataStartPosition == -1) {
            return false;
        }
        int i = AdLoaderConfig.getInstance().getInterval(adType);
        // Stops near the end of the data. Example: interval 5, span 2, 40 items gives a limit of
        // 30, so a last ad at 30 or beyond blocks further loads.
        if (lastAdPosition >= this.getDataCount() - i * this.getSpanCount()) {
            return false;
        }
        //上次广告位置在最后可见项之前
        int lastVisible = this.getLastVisiblePosition();
        // A new ad is wanted only once the user has scrolled past the previous ad.
        return lastAdPosition < lastVisible;
    }

    /**
     * <p>计算下个广告位置</p>
     */
    public final int computeNextAdPosition() {
        getFirstVisiblePosition();
        int lastVisible = getLastVisiblePosition();

        int spanCount = getSpanCount();
        int nextAdPosition;

        // Example for later ads: last ad 12, interval 5, span 2 gives 12 + 10 + 1 = 23. The first
        // ad takes getMaxAdPosition unchanged.
        if (lastAdPosition == -1) {  // 第一条广告使用首个广告位置
            nextAdPosition = getMaxAdPosition();
        } else {   // 之后按间隔计算
            int i = AdLoaderConfig.getInstance().getInterval(adType);
            nextAdPosition = lastAdPosition + i * spanCount + 1;
        }
        // 不插入到可见范围内
        if (nextAdPosition <= lastVisible && lastAdPosition != -1) {
            // Example: with 23 computed but item 30 visible, the ad moves to 31 so it appears
            // below the screen instead of inside it.
            nextAdPosition = lastVisible + 1;
        }
        // 超出列表长度时沿用上次位置
        if (nextAdPosition > this.getDataCount() || lastVisible < 0) {
            // Falling back to lastAdPosition makes insertAd find the position already recorded in
            // adPositions and return the ad to the cache. A negative lastVisible, meaning no item
            // is visible, takes the same path.
            nextAdPosition = lastAdPosition;
        }
        return nextAdPosition;
    }


    // ------------------------帮方法
    public final int getSpanCount() {
        // Returns 0 when detached, which makes every interval-times-span product in the position
        // maths zero.
        if (this.isDetached()) return 0;
        int span = 1;
        if (this.container instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) container).getLayoutManager();
            if (layoutManager != null) {
                // Only grid and staggered managers have spans; a plain LinearLayoutManager keeps
                // span 1.
                if (layoutManager instanceof GridLayoutManager)
                    span = ((GridLayoutManager) layoutManager).getSpanCount();
                else if (layoutManager instanceof StaggeredGridLayoutManager)
                    span = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
        }
        //暂停时按单列计算
        return paused ? 1 : span;
    }

    public final int getDataCount() {
        int result = 0;
        if (this.container instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) this.container).getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                // Counts data items only by subtracting the header rows; with no adapter or an
                // empty one the count is 0.
                result = adapter.getItemCount() - this.headerCount;
            }
        }
        return result;
    }

    /**
     * 计算首条广告的插入位置
     */
    public int getMaxAdPosition() {
        int adCount;
        if (canShowAd()) {
            // Example: a configured ad count of 3 gives 2; with span 2 that is 4 items, so with
            // dataStartPosition 1 the first slot is 5. Without the main placement the interval is
            // used as the offset instead.
            adCount = AdLoaderConfig.getInstance().getAdCount(configId) - 1;
        } else {
            adCount = AdLoaderConfig.getInstance().getInterval(adType);
        }
        int maxPosition = adCount * getSpanCount();
        return dataStartPosition + maxPosition;
    }

    /**
     * 位置是否未被广告占用
     */
    public final boolean isPositionFree(int position) {
        // After release nulls the list, every position reads as taken, so insertAd returns ads to
        // the cache.
        if (adPositions == null) return false;
        for (int i = 0; i < adPositions.size(); i++) {
            int adPosition = adPositions.get(i);
            if (adPosition == position) return false;
        }
        return true;
    }

    /**
     * <p>告知自定义插入广告回调接口，用户接收后插入广告</p>
     */
    public final void postInsertAd(int position, NativeAdBean ad, boolean animate) {
        // The listener is copied into a local before posting, so the task calls the one set at
        // post time even if insertListener changes before the task runs.
        final AdInsertListener listener = this.insertListener;
        if (listener != null)
            Task.call(() -> {
                listener.onAdInserted(position, ad, animate);
                //广告show界面展示
                String adType = AdTypeMapper.getTypeName(ad.getIndex());
                reportAdEvent(adType, AdConfigHolder.getConfig().getAdId(adType), "ad_show", ad.getNativeAd(), null);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * <p>告知自定义更新广告回调接口，用户接收后删除老的广告view并重插</p>
     */
    public final void postReplaceAd(int position, NativeAdBean ad) {
        // The replace task reads insertListener when it runs on the UI thread, not when it is
        // posted.
        if (this.insertListener != null)
            Task.call(() -> {
                this.insertListener.onAdReplaced(position, ad);
                String adType = AdTypeMapper.getTypeName(ad.getIndex());
                reportAdEvent(adType, AdConfigHolder.getConfig().getAdId(adType), "ad_show", ad.getNativeAd(), null);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
    }


    //设置数据端头位置
    public void setDataStartPosition(int dataStartPosition) {
        // A pending ensureAdAt that was deferred for lack of a start position runs now, once.
        this.dataStartPosition = dataStartPosition;
        //等待数据初始化，初始化后准备一下广告
        if (this.waitingForStart) {
            this.waitingForStart = false;
            this.ensureAdAt("setRecyclerViewDataStartPosition");
        }
    }

    //设置表头长度
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    //主广告位加载完成时标记
    public void markAdLoaded(int configId) {
        // Loaded signals for other placements are ignored.
        if (configId == this.configId) {
            this.adLoaded = true;
        }
    }

    //上次广告位置前移一位并记录
    public void decrementLastAdPosition() {
        // Example: lastAdPosition 10 becomes 9 and 9 is appended to adPositions; the entry 10
        // stays, and a result below 0 is not recorded.
        int position = lastAdPosition - 1;
        lastAdPosition = position;
        List<Integer> list = adPositions;
        if (list != null && position >= 0) {
            list.add(position);
        }
    }

    /**
     * <p>在列表中插入一条广告占位</p>
     */
    public List<Object> insertAdIntoList(List<Object> list, int type) {
        // Returns a new list with an empty placeholder bean and leaves the input untouched; when
        // disabled, or for a null list or negative type, the input itself comes back.
        if (list != null && type >= 0 && this.isAdEnabledForType()) {
            List<Object> dest = new ArrayList<>(list);
            //计算位置
            int interval = AdLoaderConfig.getInstance().getInterval(adType);
            // The type argument serves as the base index. Example: 3 plus interval 5 gives index
            // 8; in a 6-element list it is clamped to 6, which appends.
            int position = type + interval;
            //超出时插到末尾
            if (position > dest.size()) position = dest.size();

            NativeAdHolder adHolder = new NativeAdHolder(context, null);
            NativeAdBean holder = new NativeAdBean(adType, adHolder);
            dest.add(position, holder);

            return dest;
        } else {
            return list;
        }
    }

    /**
     * <p>释放资源</p>
     */
    public void release() {
        // The order matters here. removeScrollListener returns early once the container is null,
        // so the listener has to be removed before container and context are nulled.
        resetState();
        removeScrollListener();

        // From here isDetached reports true, so later scroll or loader callbacks stop early.
        container = null;
        if (adPositions != null) {
            adPositions.clear();
            adPositions = null;
        }

        this.adHolder = null;
        this.insertListener = null;
        this.unitId = null;
        this.unitKey = null;
        this.context = null;
    }


    /**
     * <p>容器是否被销毁/是否是Activity防护</p>
     */
    public final boolean isDetached() {
        if (this.context == null || this.container == null)
            return true;
        // A finishing Activity, whether it is the helper's context or the container's, counts as
        // detached so nothing is inserted into a closing screen.
        if (this.context instanceof Activity) return ((Activity) this.context).isFinishing();
        if (this.container.getContext() instanceof Activity)
            return ((Activity) this.container.getContext()).isFinishing();
        return false;
    }


    public final void removeScrollListener() {
        if (container == null) return;
        if (container instanceof RecyclerView)
            ((RecyclerView) container).removeOnScrollListener(scrollListener);
    }

    /**
     * <p>重置广告位置状态</p>
     */
    public final void resetState() {
        isIdle = true;
        // -1 marks that no ad has been placed yet, so the next computeNextAdPosition or ensureAdAt
        // starts again from the first slot.
        lastAdPosition = -1;
        dataStartPosition = -1;
        if (adPositions != null) adPositions.clear();
    }


    /**
     * <p>暂停时按单列计算广告位置</p>
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * <p>加载信息流广告----入口</p>
     */
    public void loadNativeAd() {
        // Proceeds when either the main placement or the unit ads are enabled.
        if (!isAdEnabledForType() && !canShowAd()) {
            return;
        }
        resetState();
        ensureAdAt("loadNativeAd()");
        // firstLoad guards addScrollListener so repeated loadNativeAd calls do not register the
        // same listener again.
        if (this.firstLoad) {
            this.firstLoad = false;
            addScrollListener();
        }
    }

    /**
     * <p>添加滚动加载</p>
     */
    public final void addScrollListener() {
        if (isDetached()) return;
        // Gallery mode gets no scroll-driven loading.
        if (container instanceof RecyclerView && displayMode == DisplayMode.FLOW)
            ((RecyclerView) container).addOnScrollListener(scrollListener);
    }

    /**
     * <p>确保在合适位置插入广告</p>
     */
    public final void ensureAdAt(String reason) {
        //数据起始位置未设置时等待
        if (dataStartPosition == -1) {
            // setDataStartPosition picks this up and calls ensureAdAt again.
            waitingForStart = true;
            return;
        }
        //数据不足以放下首条广告
        if (getDataCount() <= getMaxAdPosition()) {
            // Example: with the first slot at 5, a list of 5 or fewer data items takes no ad yet.
            return;
        }
        //请求主广告位
        if (canShowAd() && lastAdPosition == -1) {
            // The main placement is requested only while no ad has been placed since the last
            // reset.
            this.requestCurrentAd();
        }
        if (lastAdPosition == -1 && canShowAd()) {
            //最大位置+设置lastAdPosition
            lastAdPosition = getMaxAdPosition();
            if (adPositions != null) adPositions.add(lastAdPosition);
        }
        //使用缓存中的广告--->insertAd展示
        if (isAdEnabledForType()) {
            NativeAdHolder adHolder = fetchAdHolder();
            if (adHolder == null) {
                return;
            }
            insertAd(adHolder, true);
        }
    }


    // --------------------------------------------------广告请求-----------------------------

    /**
     * <p>从缓存获取Unit广告</p>
     */
    public final NativeAdHolder fetchAdHolder() {
        //上报请求
        reportAdEvent(unitKey, unitId, "ad_request", null, null);
        // On a miss the unit preload is started and a -1 fill is reported; on a hit the holder
        // gets click and impression tracking before it is returned.
        NativeAdHolder adHolder = AdCache.getCachedAd(unitId);
        if (adHolder == null) {
            preloadUnitAd();
            reportAdEvent(unitKey, unitId, "ad_fill_code", null, "-1");
            return null;
        }
        bindAdListener(adHolder, unitKey, unitId);
        reportAdEvent(unitKey, unitId, "ad_fill_code", adHolder, "200");
        return adHolder;
    }

    /**
     * <p>预加载Unit广告</p>
     */
    public final void preloadUnitAd() {
        preloadAd(unitKey);
    }

    /**
     * <p>创建新的广告Holder</p>
     */
    public NativeAdHolder createAdHolder() {
        // With no context the previous adHolder is returned, which is null after release or
        // clearAdHolder.
        if (context != null) {
            adHolder = new NativeAdHolder(context, null);
        }
        return adHolder;
    }

    /**
     * <p>请求主广告位广告</p>
     */
    public final void requestCurrentAd() {
        requestAd(configId, placementKey, placementId);
    }

    /**
     * <p>能否展示广告</p>
     */
    public final boolean canShowAd() {
        //免广告时不展示
        if (RewardAdHelper.getInstance().isRewarded()) {
            return false;
        }
        //广告位不存在 || 配置开关
        if (configId == 0 || TextUtils.isEmpty(placementKey))
            return false;
        // A zero configId or an empty placementKey means no main placement, whatever the switch
        // says.
        return AdLoaderConfig.getInstance().isEnabled(configId);
    }

    /**
     * <p>Unit广告能否显示</p>
     */
    public final boolean isAdEnabledForType() {
        if (RewardAdHelper.getInstance().isRewarded()) {
            return false;
        }
        if (adType == 0 || TextUtils.isEmpty(unitKey)) {
            return false;
        }
        return AdLoaderConfig.getInstance().isEnabled(adType);
    }

    /**
     * <p>能否展示广告且已加载</p>
     */
    public boolean isAdReady() {
        // Both the main-placement switch and its loaded flag in AdLoaderConfig must hold.
        return canShowAd() && isAdCached();
    }

    //广告是否缓存
    public final boolean isAdCached() {
        AdLoaderConfig instance = AdLoaderConfig.getInstance();
        return instance.isAdLoaded(configId);
    }


    /**
     * <p>标记待刷新</p>
     */
    public void markPendingRefill() {
        this.pendingRefill = true;
    }

    public boolean pendingRefill = false;

    /**
     * <p>有待刷新标记时请求广告</p>
     */
    public void checkPendingRefill() {
        if (isDetached()) {
            return;
        }
        // Acts only when the data can hold the first slot. The flag is cleared after the attempt
        // whether or not refillIfPending sent a request.
        if (pendingRefill && this.getDataCount() > this.getMaxAdPosition()) {
            refillIfPending();
            this.pendingRefill = false;
        }
    }

    /**
     * <p>满足条件时重新请求广告</p>
     */
    public final void refillIfPending() {
        if (!canShowAd() || dataStartPosition == -1) return;
        //等待刷新状态 && 无广告 && 需要更新
        if (pendingRefill && !adLoaded && isRefreshDue()) {
            requestCurrentAd();
        }
    }

    //是否广告到期(从未加载过,或加载后已超过刷新间隔)
    public final boolean isRefreshDue() {
        // 0 means applyAdHolder has never run, so the first load is always due.
        if (lastRefreshTime == 0) {
            return true;
        } else {
            long refreshInterval = AdLoaderConfig.getInstance().getRefreshInterval(configId);
            if (refreshInterval == 0) {
                // A refresh interval of 0 turns refreshing off after the first load.
                return false;
            }
            // Example: loaded at uptime 10000 with interval 30000, it becomes due at 40000.
            // uptimeMillis does not jump with wall-clock changes.
            return SystemClock.uptimeMillis() >= lastRefreshTime + refreshInterval;
        }
    }

    // ----------------------------------------------------广告加载-----------------------------
    public final void requestAd(int type, String placementKey, String placementId) {
        if (isDetached()) {
            return;
        }
        String adUnitId = AdConfigHolder.getConfig().getAdType(placementKey);
        AdConfigAdapter.Builder builder = new AdConfigAdapter.Builder(AdapterRegistry.DEFAULT);
        builder.setPriority(1);
        builder.setCount(40);
        AdConfigAdapter config = builder.build();
        // The application context is passed to the loader, so the loader does not hold this
        // screen's context.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(context.getApplicationContext(), placementId, adUnitId, config);

        nativeAdLoader.load(new ExecutableRequestProvider() {
            @Override
            public void onAdReady(@NonNull NativeAdHolder holder, boolean immediately) {
                // The type given to requestAd travels into applyAdHolder, which uses it for the
                // bean and for the event key.
                applyAdHolder(holder, type);
                reportAdEvent(placementKey, placementId, "ad_fill_code", holder, "200");
            }

            @Override
            public void onAdStart(@Nullable AdItem adItem) {
            }

            @Override
            public void onAdFailed(@NonNull NameValuePair nameValuePair, @Nullable AdItem adItem) {
                // A null pair is reported as fill code -1; otherwise the pair's value is the code.
                String code = nameValuePair == null ? "-1" : nameValuePair.value;
                reportAdEvent(placementKey, placementId, "ad_fill_code", null, code);
            }
        });

        // The request event is reported after start, so it follows the loader being started.
        nativeAdLoader.start();
        //上报请求
        reportAdEvent(placementKey, placementId, "ad_request", null, null);
    }

    /**
     * <p>处理加载成功的广告</p>
     */
    public final void applyAdHolder(final NativeAdHolder holder, int type) {
        if (holder == null) return;
        if (isDetached()) return;
        String adType = AdTypeMapper.getTypeName(type);
        // Tracking is keyed by the type's name and id, not by the placement key this ad was
        // requested with.
        bindAdListener(holder, adType, AdConfigHolder.getConfig().getAdId(adType));
        //记录加载时间,用于刷新间隔判断
        this.lastRefreshTime = SystemClock.uptimeMillis();
        // The first main ad, with none ready and no holder kept, is inserted; every later one
        // replaces the ad in the same slot. Both use getMaxAdPosition, the slot ensureAdAt
        // reserved.
        if (!this.isAdReady() && this.adHolder == null) {
            this.adHolder = holder;
            NativeAdBean adHolder = new NativeAdBean(type, holder);
            this.postInsertAd(getMaxAdPosition(), adHolder, true);
        } else {
            this.adHolder = holder;
            NativeAdBean adHolder = new NativeAdBean(type, holder);
            this.postReplaceAd(this.getMaxAdPosition(), adHolder);
        }
    }

    //设置监听---埋点
    public final void bindAdListener(final NativeAdHolder holder, String placementKey, String placementId) {
        // Any listener already set on the holder is replaced; click and impression events carry
        // the given key and id.
        if (holder == null) return;
        holder.setEventListener(new DismissListener() {
            @Override
            public void onAdClicked() {
                reportAdEvent(placementKey, placementId, "ad_click", holder, null);
            }

            @Override
            public void onAdImpression() {
                reportAdEvent(placementKey, placementId, "ad_impression", holder, null);
            }

            @Override
            public void onAdDismissed() {
            }
        });
    }

    //清除广告Holder
    public void clearAdHolder() {
        this.adHolder = null;
    }

    // ------------------------------------------------------------------

    public final void reportAdEvent(String placementKey, String placementId,
                                    String event, NativeAdHolder holder, String value) {
        // The holder's ad unit id is sent as the platform field, null for events with no holder
        // yet.
        String adPlatform = holder == null ? null : holder.getAdUnitId();
        EventReportKt.reportPositionEventShort("operation_native_ad", null, event, placementKey, placementId, null, "native", null, value, adPlatform);
    }

    //--------------------插入广告Listener
    public interface AdInsertListener {
        /**
         * 插入新广告时的回调接口
         */
        void onAdInserted(int position, NativeAdBean holder, boolean ad);

        /**
         * 替换缓存中的广告
         */
        void onAdReplaced(int position, NativeAdBean holder);
    }


    /**
     * <p>获取可视范围内的第一条</p>
     */
    public final int getFirstVisiblePosition() {
        if (this.isDetached()) return 0;
        //做layoutManager类型判断
        if (this.container instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) this.container).getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids are handled here too; for
            // staggered grids the first span's entry is used.
            if (manager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                int[] firstVisiblePositions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
                if (firstVisiblePositions.length > 0)
                    return firstVisiblePositions[0];
            }
        }
        return 0;
    }

    /**
     * <p>获取可视范围内的最后一条</p>
     */
    public final int getLastVisiblePosition() {
        if (this.isDetached()) return 0;
        //做layoutManager类型判断
        if (this.container instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) this.container).getLayoutManager();
            // Grid is tested before the linear case only by order; both call the same method. For
            // staggered grids the last span's entry is taken.
            if (manager instanceof GridLayoutManager) {
                return ((GridLayoutManager) manager).findLastVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
                if (lastVisibleItemPositions.length > 0)
                    return lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
            } else if (manager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            }
        }
        return 0;
    }

    /**
     * <p>插入一条广告;不满足条件时放回缓存</p>
     */
    public final synchronized void insertAd(NativeAdHolder adHolder, boolean immediately) {
        if (adHolder == null) return;
        //在不繁忙的情况下才能加载广告
        if (this.isIdle) {
            //数据未初始化时等待,广告放回缓存
            this.waitingForStart = (this.dataStartPosition == -1);
            if (!this.waitingForStart) {
                if (isDetached()) return;
                if (this.insertListener == null) {
                    return;
                }
                //再计算出一个位置坐标
                int position = computeNextAdPosition();
                //位置已有广告时放回缓存
                if ((position < 0) || (!isPositionFree(position))) {
                    // Only ads that have not recorded an impression go back into the cache for
                    // reuse.
                    if (!adHolder.isImpressionRecorded()) {
                        AdCache.putAd(unitId, adHolder);
                    }
                    return;
                }
                NativeAdBean adHolder1 = new NativeAdBean(adType, adHolder);
                // The position is recorded right after posting, so the next computeNextAdPosition
                // counts from this ad even before the listener runs on the UI thread.
                this.postInsertAd(position, adHolder1, immediately);
                //更新记录
                this.lastAdPosition = position;
                if (adPositions != null) adPositions.add(lastAdPosition);
                return;
            }
        }
        // Reached while scrolling or while waiting for the start position; the ad is kept for a
        // later idle pass.
        if (!adHolder.isImpressionRecorded()) {
            AdCache.putAd(unitId, adHolder);
        }
    }
}
