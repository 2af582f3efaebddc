package ads.listeners;

import app.ad.host.AdListener;
import app.ad.adapter.loader.NativeAdHolder;

public interface ExecutableRequestProvider extends AdListener<NativeAdHolder> {
}
