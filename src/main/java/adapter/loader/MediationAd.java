package adapter.loader;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

import app.ad.host.AdSourceBase;
import app.ad.event.AdRegistry;
import app.ad.event.MediationAdWrapper;
import app.ads.sdk.ad.event.resolver.ActivityResolver;
import app.ad.host.AdFormat;
import ads.listeners.ExecutableRequestFactory;
import ads.listeners.DismissOnlyListener;
import ad.loader.base.RequestFactory;
import app.camera.core.StringDecoder;

public class MediationAd extends AdSourceBase {

    public MediationAdWrapper wrapper;
    @Nullable
    public DismissOnlyListener eventListener;

    public RequestFactory requestFactory;

    static {
        // decoded when the class loads; the result is not used
        StringDecoder.decode("");
    }

    @Deprecated
    public MediationAd(Context context, String unitId, String unionType, AdRequest2 filterGroup) {
        this(context, unitId, filterGroup);
    }

    public MediationAd(Context context, String unitId, AdRequest2 filterGroup) {
        requestFactory = new RequestFactory(context.getApplicationContext(), unitId, filterGroup);
        requestFactory.setMediationAd(this);
    }

    public void cancelRequest() {
        if (requestFactory != null) {
            requestFactory.stop();
        }
        for (AdLifecycleListener listener : AdEventHub.getInstance().getLifecycleListeners()) {
            listener.onCancel(this, getUnitId());
        }
    }

    public boolean cancelLoad() {
        boolean needCancel = false;
        if (requestFactory != null) {
            needCancel = requestFactory.isBusy();
        }
        for (AdLifecycleListener listener : AdEventHub.getInstance().getLifecycleListeners()) {
            listener.onCancelLoad(this, getUnitId());
        }
        return needCancel;
    }

    public void setAd(MediationAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public String getSourceTag() {
        String requestId = "";
        if (wrapper != null) {
            requestId = wrapper.getSampleClassName();
        }
        return requestId;
    }

    public String getAdType() {
        String adType = "";
        if (wrapper != null) {
            adType = wrapper.getSourceTypeTag();
        }
        return adType;

    }

    public String getUnitId() {
        String unitId = "";
        if (wrapper != null) {
            unitId = wrapper.getUnitId();
        }
        return unitId;
    }

    public boolean isDestroyed() {
        boolean isDestroyed = false;
        if (wrapper != null) {
            isDestroyed = wrapper.isDestroyed();
        }
        return isDestroyed;
    }


    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        if (wrapper != null) {
            return wrapper.isExpired();
        }
        return false;
    }

    public boolean isDisplayed() {
        boolean isDisplayed = false;
        if (wrapper != null) {
            isDisplayed = wrapper.isDisplayed();
        }
        return isDisplayed;

    }

    /** A request of this ad is still in flight. */
    public boolean isLoading() {
        return requestFactory != null && requestFactory.isBusy();
    }

    /** No loaded ad stands behind this one: the request failed or filled nothing. */
    public boolean isFailed() {
        return wrapper == null || !wrapper.isAdLoaded();
    }

    public String getPlacementId() {
        String placementId = "";
        if (wrapper != null) {
            placementId = wrapper.getPlacementId();
        }
        return placementId;
    }

    /** The tag of the ad network that filled this ad; empty before it is filled. */
    public String getSource() {
        String source = "";
        if (wrapper != null) {
            source = wrapper.getSourceTag();
        }
        return source;
    }

    public void setEventListener(DismissOnlyListener listener) {
        for (AdLifecycleListener listen : AdEventHub.getInstance().getLifecycleListeners()) {
            listen.interceptDismissOnly(this, listener, getUnitId());
        }
        eventListener = listener;
        if (wrapper != null) {
            wrapper.setEventListener(listener);
        }
    }

    public void load(ExecutableRequestFactory materialView) {
        for (AdLifecycleListener listener : AdEventHub.getInstance().getLifecycleListeners()) {
            listener.interceptRequest(this, materialView, getUnitId());
        }
        if (requestFactory != null) {
            requestFactory.setListener(materialView);
        }

    }

    /** Starts the request; the listener given to load hears the result. */
    public void start() {
        if (requestFactory != null) {
            requestFactory.refresh();
        }
    }

    public void show() {
        show(null, false);
    }

    public void show(ViewLayoutSpec layoutSpec) {
        show(layoutSpec, false, "");
    }

    public void show(ViewLayoutSpec layoutSpec, boolean preShowTop) {
        show(layoutSpec, preShowTop, "");
    }

    public void show(ViewLayoutSpec layoutSpec, boolean preShowTop, String forceScene) {
        if (isExpired()) {
            return;
        }
        if (AppContext.shouldLoad()) {
            return;
        }
        if (wrapper != null) {
            wrapper.setParameterValue(forceScene);
            if (wrapper.interstitialAd != null) {
                // these ad types are shown directly by the interstitial object
                if (getAdType().equals(StringDecoder.decode("")) || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))
                        || getAdType().equals(StringDecoder.decode(""))) {
                    wrapper.interstitialAd.show();
                } else {
                    AdRegistry.put(wrapper.getPlacementId(), wrapper);
                    Class interActivityCls = ActivityResolver.getActivity(AdFormat.INTERSTITIAL);
                    Intent intent = new Intent(AppContext.getContext(), interActivityCls);
                    intent.setAction(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), wrapper.getPlacementId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        AppContext.getContext().startActivity(intent);
                    } catch (Exception e) {
                        if (wrapper != null) {
                            AdRegistry.remove(wrapper.getPlacementId());
                        }
                    }
                }
            } else if (wrapper.nativeAd != null) {
                AdRegistry.put(wrapper.getPlacementId(), wrapper);
                InlandNatActivity.releaseView();
                if (layoutSpec != null) {
                    InlandNatActivity.setInterView(layoutSpec);
                }
                Class nativeActivityCls = ActivityResolver.getActivity(AdFormat.NATIVE);
                Intent intent = new Intent(AppContext.getContext(), nativeActivityCls);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), wrapper.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AppContext.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (wrapper != null) {
                        AdRegistry.remove(wrapper.getPlacementId());
                    }
                }
            } else if (wrapper.bannerAd != null) {
                AdRegistry.put(wrapper.getPlacementId(), wrapper);
                InlandSplActivity.releaseView();
                if (layoutSpec != null) {
                    InlandSplActivity.setSplashView(layoutSpec);
                }
                Class splashActivityCls =  ActivityResolver.getActivity(AdFormat.SPLASH);
                Intent intent = new Intent(AppContext.getContext(), splashActivityCls);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), wrapper.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AppContext.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (wrapper != null) {
                        AdRegistry.remove(wrapper.getPlacementId());
                    }
                }
            } else if (wrapper.loaderAd != null) {
                try {
                    wrapper.loaderAd.show();
                } catch (Exception e) {

                }
            }
        }

        for (AdLifecycleListener listener : AdEventHub.getInstance().getLifecycleListeners()) {
            listener.onAdLayoutChanged(this, layoutSpec, preShowTop);
        }
    }

    public void destroy() {
        if (wrapper != null) {
            wrapper.destroy();
        }
        eventListener = null;
        for (AdLifecycleListener listener : AdEventHub.getInstance().getLifecycleListeners()) {
            listener.onDestroy(this, getUnitId());
        }
    }

    public void release() {
        if (requestFactory != null) {
            requestFactory.release();
        }
        for (AdLifecycleListener listener : AdEventHub.getInstance().getLifecycleListeners()) {
            listener.onRelease(this, getUnitId());
        }
    }
}
