package ads.mediation.loader;

public interface AdEventListener {

    public abstract void onAdClicked();

    public abstract void onAdDismissed();

    public abstract void onAdImpression();

    public abstract void onAdFailed();
}
