/*
 * Interleaves promotion banners into pages of feed items, keeping its progress in static fields
 * shared by every caller. prepare must run first: it keeps available banners whose stored hit
 * count is below the configured maximum and resets the cursor. insertFromStart places banners from
 * the configured start position, and insertWithInterval uses remainder, the count of items after
 * the last banner, so the interval spacing carries across pages.
 */
package app.feed.material.insert;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.sticker.feed.FeedBean;
import app.promotion.PromotionInfo;
import app.promotion.PromotionConfigKt;

/**
 * 将推广素材以 banner 形式按间隔插入到卡片列表流中
 */
public class FeedMaterialInserter {

    /**
     * The filtered banners and the index of the next one to insert; both are reset by prepare.
     */
    public static List<PromotionInfo> banners = new ArrayList<>();
    public static int bannerIndex = 0;
    /**
     * Number of feed items after the last inserted banner, carried into the next call.
     */
    public static int remainder = 0;

    /**
     * 保存可用的推广素材，并过滤掉已超最大曝光次数的
     * @param banners 原始素材列表
     */
    public static void prepare(Context mContext, List<PromotionInfo> banners) {
        FeedMaterialInserter.banners.clear();
        if(banners != null){
            int maxHit = PromotionConfigKt.getFeedMaxDisplayCount();
            for (PromotionInfo mat : banners) {
                 if (mat.isAvailable()&& MaterialHitCounter.getCount(mContext,mat.getBannerActivityId()) < maxHit) {
                    FeedMaterialInserter.banners.add(mat);
                }
            }
        }
        bannerIndex = 0;
        remainder = 0;
    }

    /**
     * 插入卡片流的推广素材数据
     * @param dataList 卡片数据列表
     */
    public static void insertWithInterval(List<FeedBean> dataList) {

        if (bannerIndex >= banners.size()) {
            return;
        }
        if (banners == null || banners.size() == 0){
            return;
        }

        int interval = PromotionConfigKt.getFeedInterval();
        int firstPos;
        // Items already counted in remainder shorten the gap: interval 5 with remainder 2 puts the
        // first banner at index 3; a remainder above the interval gives index 0.
        if (interval - remainder >= 0) {
            firstPos = interval - remainder;
        } else {
            firstPos = 0;
        }

        int listSize = dataList.size();
        // Too short to reach the next slot, so the whole page counts toward the gap: remainder 2
        // plus 2 items gives 4.
        if (listSize < firstPos) {
            remainder += listSize;
            return;
        }

        int k = 0;
        int lastIndex = 0;
        // Each insert shifts later items by one, hence the +k: interval 5, remainder 2, 12 items
        // and banners 1 and 2 land at indices 3 and 9, then remainder becomes 14 - 9 - 1 = 4.
        for (; firstPos <= listSize && bannerIndex + k < banners.size();
             k++, firstPos += interval) {
            PromotionInfo banner = banners.get(bannerIndex + k);
            FeedBean feedBean = new FeedBean(banner);
            dataList.add(firstPos + k, feedBean);
            lastIndex = firstPos + k;
        }
        bannerIndex += k;
        remainder = dataList.size() - lastIndex - 1;
    }

    /**
     * 从配置的开始位置起插入推广素材
     * @param listData 卡片数据列表
     */
    public static void insertFromStart(List<FeedBean> listData) {

        int start = PromotionConfigKt.getFeedStartParam();
        if (banners == null || banners.size() == 0){
            return;
        }
        // A list shorter than the start position gets the first banner appended at its end, and
        // the gap restarts from zero.
        if (listData.size() < start) {
            remainder = 0;

            PromotionInfo banner = banners.get(0);
            FeedBean feedBean = new FeedBean(banner);
            listData.add(listData.size(), feedBean);
            bannerIndex++;
            return;
        }
        // The configured start is treated as 1-based.
        start -= 1;
        int interval = PromotionConfigKt.getFeedInterval();
        int listSize = listData.size();
        int lastIndex = 0;
        for (; start <= listSize; start += interval) {
            PromotionInfo banner = banners.get(bannerIndex);
            FeedBean feedBean = new FeedBean(banner);
            // Adding bannerIndex offsets for banners inserted earlier in this loop: starting at 0
            // with start 3, interval 5 and 20 items, banners land at 2, 8 and 14, leaving
            // remainder 23 - 14 - 1 = 8.
            lastIndex = bannerIndex + start;
            listData.add(lastIndex, feedBean);
            bannerIndex++;
            if (bannerIndex >= banners.size()) {
                break;
            }
        }
        remainder = listData.size() - lastIndex - 1;
    }
}
