package app.camera.core.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.Collection;
import java.util.List;

import app.feed.moment.ui.bean.BannerInfo;
import app.promotion.PromotionInfo;
import app.ad.adapter.loader.NativeAdHolder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.share.HomeBannerItemView;
import app.share.NativeAdBannerView;

/**
 * Banner carousel adapter with two item kinds: home banners and native ads. The type field only
 * picks the layout set, with 2 choosing the alternative layouts.
 */
public final class HomeBannerAdapter extends BannerAdapter<BannerInfo, BaseViewHolder> {
    public Function2<? super BannerInfo, ? super Integer, Unit> onItemClickListener;
    public Function2<? super BannerInfo, ? super Integer, Unit> onItemDeleteListener;
    public final int type;

    public HomeBannerAdapter() {
        this(0, 1, null);
    }

    public static final List getDatas(HomeBannerAdapter homeBannerAdapter) {
        return homeBannerAdapter.mDatas;
    }

    /**
     * The click listener is optional; without one a click does nothing.
     */
    public static final void onItemClick(HomeBannerAdapter homeBannerAdapter, BannerInfo obj, int i, View view) {
        Intrinsics.checkNotNullParameter(homeBannerAdapter, "this$0");
        Function2<BannerInfo, Integer, Unit> onItemClickListener = homeBannerAdapter.getOnItemClickListener();
        if (onItemClickListener != null) {
            onItemClickListener.invoke(obj, Integer.valueOf(i));
        }
    }

    /**
     * Runs from a posted task, so the ad is bound after the banner view has been laid out.
     */
    public static final void bindCloseAd(AdBannerViewHolder adapterHolder, BannerInfo obj, HomeBannerAdapter homeBannerAdapter, int i) {
        Intrinsics.checkNotNullParameter(adapterHolder, "$it");
        Intrinsics.checkNotNullParameter(homeBannerAdapter, "this$0");
        // Removes the ad item when its banner is closed and reports the removal.
        class OnCloseAdCallback extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public final Unit invoke() {
                Unit result = null;
                // Removes by object rather than index, so the item is dropped even if its index
                // has moved.
                List datas = HomeBannerAdapter.getDatas(homeBannerAdapter);
                int index = homeBannerAdapter.indexOfItem(obj);
                if (datas != null) {
                    datas.remove(obj);
                }
                // The index is taken just before removal, so it stays correct after earlier
                // items have been removed.
                homeBannerAdapter.notifyItemRemoved(index);
                Function2<BannerInfo, Integer, Unit> onItemDeleteListener = homeBannerAdapter.getOnItemDeleteListener();
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.invoke(obj, Integer.valueOf(index));
                    // Gives null when no delete listener is set; the removal has still happened.
                    result = Unit.INSTANCE;
                }
                return result;
            }

            OnCloseAdCallback() {
                super(0);
            }
        }

        NativeAdBannerView adBanner = adapterHolder.getAdBanner();
        // Sets the close callback before binding, so the banner already has it when the ad is
        // shown.
        adBanner.setOnCloseAd(new OnCloseAdCallback());
        NativeAdBannerView adBanner2 = adapterHolder.getAdBanner();
        adBanner2.bindAd((NativeAdHolder) obj.getData(), 0);
    }

    // Items of type 16 use view type 1, all others view type 2.
    @Override
    public int getItemViewType(int i) {
        Collection collection;
        BannerInfo bannerInfo;
        collection = this.mDatas;
        // The position is mapped through getRealPosition because a looping banner uses indices
        // beyond the data size; a missing item or a null type falls to view type 2.
        Integer type = (collection == null || (bannerInfo = (BannerInfo) CollectionsKt.getOrNull((List) collection, getRealPosition(i))) == null) ? null : bannerInfo.getType();
        return (type == null || type.intValue() != 16) ? 2 : 1;
    }

    /**
     * Starts with an empty list, so no item is shown until data is set.
     */
    public HomeBannerAdapter(int i) {
        super(CollectionsKt.emptyList());
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }

    public final int indexOfItem(BannerInfo bannerInfo) {
        // Gives -1 when there is no data or the item is absent.
        return (this.mDatas == null || !this.mDatas.contains(bannerInfo)) ? -1 : this.mDatas.indexOf(bannerInfo);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i == 1) {
            // View type 1 builds the ad holder; the layout depends only on the type field.
            View view = BannerUtils.getView(viewGroup, this.type == 2 ? R.layout.zl : R.layout.zj);
            Intrinsics.checkNotNullExpressionValue(view, "getView(parent, res)");
            return new AdBannerViewHolder(view);
        } else {
            View view2 = BannerUtils.getView(viewGroup, this.type == 2 ? R.layout.zm : R.layout.zk);
            Intrinsics.checkNotNullExpressionValue(view2, "getView(parent, res)");
            return new HomeBannerHolder(view2);
        }
    }

    @Override
    public void onBindView(BaseViewHolder baseViewHolder, final BannerInfo bannerInfo, final int i, int i2) {
        HomeBannerHolder homeBannerHolder;
        Object obj = null;
        // Which branch runs depends on the payload class, not on the view type, so a holder of the
        // wrong kind is simply left unbound.
        Object data = bannerInfo == null ? null : bannerInfo.getData();
        if (data instanceof PromotionInfo) {
            if (!(baseViewHolder instanceof HomeBannerHolder)) {
                homeBannerHolder = null;
            } else {
                homeBannerHolder = (HomeBannerHolder) baseViewHolder;
            }
            if (!(homeBannerHolder == null)) {
                HomeBannerItemView homeBanner = homeBannerHolder.getHomeBanner();
                if (homeBanner != null) {
                    homeBanner.setBanner((PromotionInfo) bannerInfo.getData());
                    // Passes the adapter position given to this bind, so the click listener
                    // receives that index.
                    homeBanner.setOnClickListener(view -> onItemClick(this, bannerInfo, i, view));
                }
            }
        } else if (data instanceof NativeAdHolder) {
            if (baseViewHolder instanceof AdBannerViewHolder) {
                obj = baseViewHolder;
            }
            AdBannerViewHolder adapterMap2 = (AdBannerViewHolder) obj;
            if (!(adapterMap2 == null)) {
                NativeAdBannerView adBanner = adapterMap2.getAdBanner();
                if (adBanner != null) {
                    // Posted to the view's message queue so binding waits until after layout.
                    adBanner.post(() -> bindCloseAd(adapterMap2, bannerInfo, this, i));
                }
                ImageView closeIcon = adapterMap2.getCloseIcon();
                if (closeIcon != null) {
                    // 8 is View.GONE; the separate close icon is hidden for ads.
                    closeIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void setOnItemClickListener(Function2<? super BannerInfo, ? super Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public final void setOnItemDeleteListener(Function2<? super BannerInfo, ? super Integer, Unit> listener) {
        this.onItemDeleteListener = listener;
    }

    public final Function2<BannerInfo, Integer, Unit> getOnItemDeleteListener() {
        return (Function2<BannerInfo, Integer, Unit>) this.onItemDeleteListener;
    }

    public final Function2<BannerInfo, Integer, Unit> getOnItemClickListener() {
        return (Function2<BannerInfo, Integer, Unit>) this.onItemClickListener;
    }

    /**
     * Default-argument constructor: mask bit 1 makes the type 1, so the no-argument constructor
     * gives type 1.
     */
    public HomeBannerAdapter(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? 1 : i);
    }
}
