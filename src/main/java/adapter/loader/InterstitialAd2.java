package adapter.loader;

import android.content.Context;
import android.content.Intent;

import org.galmera.mediation.activity.InlandNatActivity;

import java.util.Iterator;

import app.camera.core.StringDecoder;
import app.ad.event.AdRegistry;
import app.ad.event.MediationAdWrapper;
import app.ads.sdk.ad.event.resolver.ActivityResolver;
import app.ad.host.AdFormat;
import app.ad.host.AdSourceBase;
import ads.listeners.AdCompletionListener;
import ads.listeners.AdDismissListener;
import ad.loader.base.SecondaryRequestFactory;

public class InterstitialAd2 extends AdSourceBase {

    public SecondaryRequestFactory requestFactory;
    public MediationAdWrapper mediationAd;

    static {
        StringDecoder.decode("");
    }

    @Deprecated
    public InterstitialAd2(Context context, String adSourceId, String adSourceName, DeepLinkAdConfigAdapter onResult) {
        this(context, adSourceId, onResult);
    }

    public InterstitialAd2(Context context, String adSourceId, DeepLinkAdConfigAdapter onResult) {
        this.requestFactory = new SecondaryRequestFactory(context.getApplicationContext(), adSourceId, onResult);
        this.requestFactory.setInterstitialAd(this);
    }

    public void setDismissListener(AdDismissListener onDismiss){
        Iterator iterator = AdEventHub.getInstance().getInterstitialCallbacks().iterator();

        // callbacks are notified; their returned listeners are not used
        while(iterator.hasNext()) {
            InterstitialCallback callback = (InterstitialCallback)iterator.next();
            callback.interceptDismissListener(this, onDismiss, this.getUnitId());
        }
        requestFactory.setListener(onDismiss);
    }

    public void setCompletionListener(AdCompletionListener onComplete){
        Iterator iterator = AdEventHub.getInstance().getInterstitialCallbacks().iterator();

        // callbacks are notified; their returned listeners are not used
        while(iterator.hasNext()) {
            InterstitialCallback callback = (InterstitialCallback)iterator.next();
            callback.interceptCompletionListener(this, onComplete, this.getUnitId());
        }

        if (this.mediationAd != null) {
            this.mediationAd.setCompletionListener(onComplete);
        }
    }

    /** Starts the request; the listener given to setDismissListener hears the result. */
    public void load() {
        requestFactory.refresh();
    }

    /** A request of this ad is still in flight. */
    public boolean isLoading() {
        return requestFactory != null && requestFactory.isBusy();
    }

    public void setAd(MediationAdWrapper mediationAd){
        this.mediationAd = mediationAd;
    }

    public void release(){
        if(requestFactory != null){
            requestFactory.release();
        }

        Iterator iterator = AdEventHub.getInstance().getInterstitialCallbacks().iterator();

        while(iterator.hasNext()) {
            InterstitialCallback callback = (InterstitialCallback)iterator.next();
            callback.onAdReleased(this, this.getUnitId());
        }
    }

    @Override
    public boolean isExpired(){
        if(super.isExpired()){
            return true;
        }else if(mediationAd != null){
            return mediationAd.isExpired();
        }else{
            return true;
        }
    }

    public void destroy(){
        if(this.mediationAd != null) {
            this.mediationAd.destroy();
        }

        Iterator iterator = AdEventHub.getInstance().getInterstitialCallbacks().iterator();

        while(iterator.hasNext()) {
            InterstitialCallback callback = (InterstitialCallback)iterator.next();
            callback.onAdDestroyed(this, this.getUnitId());
        }
    }

    public void show() {
        show("");
    }

    public void show(String scene) {
        if (this.isExpired()) {
            return;
        }

        if (AppContext.shouldLoad()) {
            return;
        }

        if (mediationAd != null) {
            mediationAd.setParameterValue(scene);

            if (this.mediationAd.loaderAd != null) {
                this.mediationAd.show(null);
            }  else if (this.mediationAd.interstitialAd != null) {
                if (this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))
                        || this.getAdType().equals(StringDecoder.decode(""))) {
                    this.mediationAd.interstitialAd.show();
                    return;
                }

                AdRegistry.put(this.mediationAd.getPlacementId(), this.mediationAd);
                Class target = ActivityResolver.getActivity(AdFormat.INTERSTITIAL);
                Intent intent = new Intent(AppContext.getContext(), target);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), this.mediationAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    AppContext.getContext().startActivity(intent);
                } catch (Exception e) {

                    if (this.mediationAd != null) {
                        AdRegistry.remove(this.mediationAd.getPlacementId());
                    }
                    return;
                }
            } else if (mediationAd.nativeAd != null) {
                AdRegistry.put(this.mediationAd.getPlacementId(), this.mediationAd);
                InlandNatActivity.releaseView();

                Class target = ActivityResolver.getActivity(AdFormat.NATIVE);
                Intent intent = new Intent(AppContext.getContext(), target);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), mediationAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    AppContext.getContext().startActivity(intent);
                } catch (Exception e) {
                    // a failed launch drops the stored ad
                    AdRegistry.remove(mediationAd.getPlacementId());
                    return;
                }
            } else if (mediationAd.bannerAd != null) {
                AdRegistry.put(this.mediationAd.getPlacementId(), this.mediationAd);

                Class target = ActivityResolver.getActivity(AdFormat.SPLASH);
                Intent intent = new Intent(AppContext.getContext(), target);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), mediationAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    AppContext.getContext().startActivity(intent);
                } catch (Exception e) {
                    // a failed launch drops the stored ad
                    AdRegistry.remove(mediationAd.getPlacementId());
                    return;
                }
            }
        }

        Iterator iterator = AdEventHub.getInstance().getInterstitialCallbacks().iterator();
        while(iterator.hasNext()) {
            InterstitialCallback next = (InterstitialCallback)iterator.next();
            next.onAdShown(this);
        }
    }

    public boolean isDestroyed() {
        return this.mediationAd != null ? this.mediationAd.isDestroyed() : false;
    }

    public String getPlacementId() {
        return mediationAd != null ? mediationAd.getPlacementId() : "";
    }

    public String getUnitId() {
        return mediationAd != null ? mediationAd.getUnitId() : "";
    }

    @Override
    public String getSourceTag() {
        return mediationAd != null ? mediationAd.getSourceTag() : "";
    }

    public String getAdType() {
        return mediationAd != null ? mediationAd.getSourceTypeTag() : "";
    }

    public String getSampleClassName() {
        return mediationAd != null ? mediationAd.getSampleClassName() : "";
    }

    public boolean isDisplayed() {
        return mediationAd != null ? mediationAd.isDisplayed() : false;
    }
}
