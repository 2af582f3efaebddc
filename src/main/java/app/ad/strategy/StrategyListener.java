package app.ad.strategy;

import java.util.Map;

import app.cache.model.ResponseCache;
import app.ad.util.AdErrorCode;

public interface StrategyListener {

    void onSuccess(Map<String, ResponseCache> successList);
    void onFailure(AdErrorCode adErrorCode);
}
