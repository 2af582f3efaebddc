package app.bidding.sort;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import app.bidding.sort.BiddingResult.BidResultItem;
import app.bidding.sort.BiddingResult.Defaults;
import app.cache.util.MapUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ResultCallback {

    @MainThread void onReceive(@NonNull final BiddingResult result);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    class BiddingResult {

        @Nullable public BidResultItem topItem = null;
        @Nullable public TreeMap<BidResultItem, BiddingPlatform.Reason> resultMap = null;
        @Nullable public TreeSet<BidResultItem> itemSet = null;
        @Nullable public List<Defaults> items = null;

        @Override
        public @NonNull String toString() {
            final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(app.camera.core.StringDecoder.decode(""));

            helper.add(app.camera.core.StringDecoder.decode(""), topItem);
            helper.add(app.camera.core.StringDecoder.decode(""), MapUtils.mapToString(resultMap));
            helper.add(app.camera.core.StringDecoder.decode(""), Iterables.toString(getItemSet().or(new TreeSet<BidResultItem>())));
            helper.add(app.camera.core.StringDecoder.decode(""), Iterables.toString(getItems().or(Collections.<Defaults>emptyList())));

            return helper.toString();
        }

        public @NonNull Optional<TreeMap<BidResultItem, BiddingPlatform.Reason>> getResultMap() {
            return Optional.fromNullable(resultMap);
        }

        public @NonNull Optional<TreeSet<BidResultItem>> getItemSet() {
            return Optional.fromNullable(itemSet);
        }

        public @NonNull Optional<BidResultItem> getTopItem() {
            return Optional.fromNullable(topItem);
        }

        public void setResultMap(@Nullable TreeMap<BidResultItem, BiddingPlatform.Reason> resultMap) {
            this.resultMap = resultMap;
        }

        public void setItemSet(@Nullable TreeSet<BidResultItem> itemSet) {
            this.itemSet = itemSet;
        }

        public @NonNull Optional<List<Defaults>> getItems() {
            return Optional.fromNullable(this.items);
        }

        public void setTopItem(@Nullable BidResultItem topItem) {
            this.topItem = topItem;
        }

        public @NonNull Optional<Map.Entry<BidResultItem, BiddingPlatform.Reason>> getLastEntry() {
            if (resultMap != null && !resultMap.isEmpty()) {
                return Optional.of(resultMap.lastEntry());
            } else {
                return Optional.absent();
            }
        }

        public @NonNull Optional<Map.Entry<BidResultItem, BiddingPlatform.Reason>>
        findEntry(@NonNull Predicate<? super Map.Entry<BidResultItem, BiddingPlatform.Reason>> predicate) {
            if (resultMap != null && !resultMap.isEmpty()) {
                return Iterables.tryFind(resultMap.entrySet(), predicate);
            } else {
                return Optional.absent();
            }
        }

        public void setItems(@Nullable List<Defaults> items) {
            this.items = items;
        }
    }
}
