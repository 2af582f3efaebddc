package ads.listeners;

import app.ad.host.AdListener;
import adapter.loader.NativeAdHolder;

public interface ExecutableRequestProvider extends AdListener<NativeAdHolder> {
}
