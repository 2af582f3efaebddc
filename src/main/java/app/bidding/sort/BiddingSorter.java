package app.bidding.sort;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.google.common.base.Strings;

import org.lorvaria.mediation.bidding.BiddingCloudController;
import org.lorvaria.mediation.bidding.BiddingPlatform;

/**
 * <p>Orders two bid results so that the one with the higher configured priority comes first.</p>
 */
public final class BiddingSorter {

    @NonNull @Size(2) public static BiddingResult.BidResultItem[] sort(@NonNull final BiddingResult.BidResultItem a,
                                                                       @NonNull final BiddingResult.BidResultItem b) {
        final BiddingResult.BidResultItem[] ordered = new BiddingResult.BidResultItem[2];

        if ( a.from() == BiddingPlatform.From.WATERFALL ) {
            if ( b.from() == BiddingPlatform.From.WATERFALL ) {
                final int i = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(a.getAd().getSourceTag()))
                        .transform(BiddingCloudController::getSourcePriority).or(-1);
                final int j = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(b.getAd().getSourceTag()))
                        .transform(BiddingCloudController::getSourcePriority).or(-1);
                if ( i > j ) {
                    ordered[0] = a;
                    ordered[1] = b;
                } else {
                    ordered[0] = b;
                    ordered[1] = a;
                }
            } else {
                // priority: waterfall > bidding
                if ( BiddingCloudController.getTypePriority(BiddingCloudController.TypePriority.PRIORITY_WATERFALL)
                        > BiddingCloudController.getTypePriority(BiddingCloudController.TypePriority.PRIORITY_BIDDING_GROUP) ) {
                    ordered[0] = a;
                    ordered[1] = b;
                } else {
                    ordered[0] = b;
                    ordered[1] = a;
                }
            }
        } else if ( b.from() == BiddingPlatform.From.WATERFALL ) {
            // priority: bidding > waterfall
            if ( BiddingCloudController.getTypePriority(BiddingCloudController.TypePriority.PRIORITY_BIDDING_GROUP)
                    > BiddingCloudController.getTypePriority(BiddingCloudController.TypePriority.PRIORITY_WATERFALL) ) {
                ordered[0] = a;
                ordered[1] = b;
            } else {
                ordered[0] = b;
                ordered[1] = a;
            }
        } else {
            final int i = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(a.getAd().getSourceTag()))
                    .transform(BiddingCloudController::getSourcePriority).or(-1);
            final int j = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(b.getAd().getSourceTag()))
                    .transform(BiddingCloudController::getSourcePriority).or(-1);
            if ( i > j ) {
                ordered[0] = a;
                ordered[1] = b;
            } else {
                ordered[0] = b;
                ordered[1] = a;
            }
        }

        return ordered;
    }
}
