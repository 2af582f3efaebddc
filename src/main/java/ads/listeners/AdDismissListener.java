package ads.listeners;

import app.ad.host.AdListener;
import adapter.loader.InterstitialAd2;

/**
 * Interface for listening to ad dismissal events.
 * <p>
 * Specializes {@link AdListener} for {@link InterstitialAd2}.
 */
public interface AdDismissListener extends AdListener<InterstitialAd2> {
    // Marker/specialization interface — no additional methods.
}
