package app.bidding.sort;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BiddingItem {

    @NonNull Optional<Integer> getBiddingECPM();

    boolean isBiddingSupported();
}
