/*
 * Wraps a carousel banner inside an ad view: construction inflates the layout, finds the banner
 * and registers a page listener that forwards each selected page to a callback and reports
 * promotion impressions. setItems creates one adapter on first use, wiring its click and delete
 * handlers to the view's callbacks, then loads each new list into it and attaches it to the banner
 * once. The adapter field and the last list given are kept between calls, so the same list
 * instance is not reloaded and the first item's impression is reported only when the contents
 * differ. startBanner and stopBanner start and stop auto-play.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanvorio.mmcameracts.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;
import java.util.Objects;

import app.core.common.module.banner.track.AdTracker;
import app.camera.core.banner.adapter.HomeBannerAdapter;
import app.config4.FeatureConfig;
import app.ad.util.DisplayUtils;
import app.home.tabs.BaseAdView;
import app.feed.moment.ui.bean.BannerInfo;
import app.promotion.PromotionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BannerView extends BaseAdView {

    public Banner<BannerInfo, HomeBannerAdapter> banner;
    public HomeBannerAdapter bannerAdapter;

    public List<BannerInfo> items;

    // 特效类型 1 普通banner 2 画廊效果
    public int effectType = 1;

    /**
     * The configured interval is in seconds and is turned into milliseconds for the banner's loop
     * time, e.g. a setting of 5 gives 5000; multiplying by the long 1000L makes the product a
     * long.
     */
    private long getAutoPlayTimeInterval() {
        return FeatureConfig.getAutoPlayInterval() * 1000L;
    }

    public BannerView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.zo, this);
        banner = findViewById(R.id.dr);

        OnPageChangeListener pageListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                HomeBannerAdapter adapter = getBannerAdapter();
                // With no adapter the item count is taken as 0, so every position returns here;
                // with 3 items, position 3 also returns, since valid positions are 0 to 2.
                if ((adapter == null ? 0 : adapter.getItemCount()) <= position) {
                    return;
                }
                BannerInfo data = adapter == null ? null : adapter.getData(position);
                // The callback is fetched on each selection, so one assigned after construction
                // still takes effect.
                Function3<Integer, PromotionInfo, Integer, Unit> onPageSelectedWithIndex = getOnPageSelectedWithIndex();
                if (onPageSelectedWithIndex != null) {
                    // The PromotionInfo argument is always passed as null; callers get only the
                    // position and the item's type.
                    onPageSelectedWithIndex.invoke(position, null, data == null ? null : data.getType());
                }
                // Only payloads that are PromotionInfo produce an impression report, tagged with
                // the page position and the "banner" source.
                if (data != null) {
                    Object info = data.getData();
                    if (info instanceof PromotionInfo) {
                        AdTracker.instance.reportShow((PromotionInfo) info, position, "banner");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        };

        // 添加页面监听
        if (banner != null) {
            banner.addOnPageChangeListener(pageListener);
        }

        // 设置轮播时间
        if (banner != null) {
            // The loop time is read from the feature config once, here, during construction.
            banner.setLoopTime(getAutoPlayTimeInterval());
        }
        if (effectType == 2) {
            if (banner != null) {
                banner.setBannerGalleryEffect(8, 8, 8, 1.0F);
            }
            // 设置圆角弧度
            if (banner != null) {
                banner.setBannerRound(DisplayUtils.dp2px(getContext(), 8.0F));
            }
        }
    }

    public final Banner<BannerInfo, HomeBannerAdapter> getBanner() {
        return banner;
    }

    public final void setBanner(Banner<BannerInfo, HomeBannerAdapter> banner) {
        this.banner = banner;
    }

    public final HomeBannerAdapter getBannerAdapter() {
        return bannerAdapter;
    }

    public final void setBannerAdapter(HomeBannerAdapter bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
    }

    /**
     * 设置数据
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<BannerInfo> items) {
        // A null or empty list is ignored and the banner keeps its current items.
        if (items == null || items.isEmpty()) {
            return;
        }
        // 避免重复刷新
        if (this.items != null && this.items == items) {
            // This is an identity check: passing the same list instance again returns even if it
            // was mutated, while a new list with equal contents still reloads the adapter.
            return;
        }

        // The adapter and its listeners are built only once; later calls reuse it and only replace
        // its data.
        HomeBannerAdapter adapter = bannerAdapter;
        if (adapter == null) {
            adapter = new HomeBannerAdapter();
            // A click on a promotion item first calls the click callback, then reports exposure
            // with the item's index in the current adapter, or a null index if no adapter is set.
            adapter.setOnItemClickListener((item, realPosition) -> {
                Object data = item == null ? null : item.getData();
                if (data instanceof PromotionInfo) {
                    PromotionInfo bannerInfo = (PromotionInfo) data;
                    Function1<PromotionInfo, Unit> clickBannerView = getClickBannerView();
                    if (clickBannerView != null) {
                        clickBannerView.invoke(bannerInfo);
                    }
                    HomeBannerAdapter currentAdapter = getBannerAdapter();
                    AdTracker.instance.reportExposure(bannerInfo,
                            currentAdapter != null ? Integer.valueOf(currentAdapter.indexOfItem(item)) : null,
                            "banner");
                }
                return Unit.INSTANCE;
            });
            // A delete request is passed straight to the close callback with the item and its
            // index; the list itself is not changed here.
            adapter.setOnItemDeleteListener((item, index) -> {
                Function2<BannerInfo, Integer, Unit> adCloseClickListener = getAdCloseClickListener();
                if (adCloseClickListener != null) {
                    adCloseClickListener.invoke(item, index);
                }
                return Unit.INSTANCE;
            });
            setBannerAdapter(adapter);
        }
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
        // The adapter is attached only while the banner has none, so later loads rely on the
        // notify call above to refresh the pages.
        if (banner != null && banner.getAdapter() == null) {
            banner.setAdapter(adapter);
        }
        if (banner != null) {
            // Each successful load moves the banner to item index 1.
            banner.setCurrentItem(1);
        }

        // 展示广告
        if (!Objects.equals(this.items, items)) {
            // The first item is reported at position 0 when the new contents differ from the last
            // list; on the first load the stored list is null, so a promotion in the first item is
            // reported.
            Object data = items.get(0).getData();
            if (data instanceof PromotionInfo) {
                AdTracker.instance.reportShow((PromotionInfo) data, 0, "banner");
            }
        }
        // The list is stored after the comparison above, so that check always sees the previous
        // contents.
        this.items = items;
    }

    @Override
    public void startBanner() {
        // 开始自动轮播
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void stopBanner() {
        // 停止自动轮播
        if (banner != null) {
            banner.stop();
        }
    }
}
