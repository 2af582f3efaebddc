package app.camera.core.banner.adapter;

import java.util.ArrayList;
import java.util.List;

import ads.banner.AdListHolder;
import app.feed.moment.ui.bean.BannerInfo;
import app.feed.moment.ui.bean.TagInfo;
import app.promotion.PromotionInfo;
import app.lazyload.fragment.overlay.MvpView;

/**
 * Callbacks that push banner, feed banner, ad list and tag data to a screen.
 */
public interface BannerScreen extends MvpView {
    void showBanners(List<PromotionInfo> list);

    void hideBanners(List<PromotionInfo> list);

    void updateFeedBanners(List<BannerInfo> list);

    void updateAdLists(List<AdListHolder> list);

    void addBanners(List<PromotionInfo> list);

    void removeBanners(List<PromotionInfo> list);

    void updateTags(ArrayList<TagInfo> list);
}
