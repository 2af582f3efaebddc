package app.ads.core.mediation.loader;

/** The reward that a rewarded ad gave. */
public interface RewardTypeProvider {
    String getType();
}
