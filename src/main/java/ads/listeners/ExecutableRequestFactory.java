package ads.listeners;

import app.ad.host.AdListener;
import adapter.loader.MediationAd;

public interface ExecutableRequestFactory extends AdListener<MediationAd> {
}
