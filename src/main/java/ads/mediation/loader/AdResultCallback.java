package ads.mediation.loader;

import app.ads.core.mediation.loader.RewardTypeProvider;

public interface AdResultCallback {
    void onResult(RewardTypeProvider adWrapper);
}
