package app.ad.strategy.store;

import androidx.annotation.NonNull;

import app.ad.event.MediationAdWrapper;

public interface StrategyStore {

    void save(@NonNull String key, @NonNull String adSpacePack, @NonNull MediationAdWrapper responseAd);

    MediationAdWrapper getAd(String key);

}
