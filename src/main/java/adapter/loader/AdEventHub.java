package adapter.loader;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.adapter.loader.NativeAdHolder.AdEventListener;


public class AdEventHub {

    public final CopyOnWriteArrayList<InterstitialCallback> interstitialCallbacks = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<AdEventListener> eventListeners = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<AdLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    /**
     * 单例获取
     */
    public static AdEventHub getInstance(){
        return AdEventHub.InstanceHolder.getInstance();
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<AdEventListener> getEventListeners() {
        synchronized(this.eventListeners) {
            return this.eventListeners;
        }
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<AdLifecycleListener> getLifecycleListeners() {
        synchronized(this.lifecycleListeners) {
            return this.lifecycleListeners;
        }
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<InterstitialCallback> getInterstitialCallbacks() {
        synchronized(this.interstitialCallbacks) {
            return this.interstitialCallbacks;
        }
    }

    public static class InstanceHolder {
        public static final AdEventHub instance = new AdEventHub();

        public static AdEventHub getInstance() {
            return instance;
        }
    }

    public AdEventHub() {
        // the created list is not kept
        new CopyOnWriteArrayList<>();
    }
}
