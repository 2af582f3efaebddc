package ads.mediation.loader;

import app.ads.core.mediation.loader.RewardTypeProvider;

public interface AdapterMap {
    void onResult(RewardTypeProvider adWrapper);
}
