/*
 * Wraps one interstitial, loader, native or banner ad and forwards each query or command to the
 * first non-null field, checked in the order interstitial, loader, native, banner. The listener
 * setters wrap the caller's listener in a dynamic proxy backed by a DismissHandler or
 * FullDismissHandler. The handler is given this wrapper as its dismiss listener. When
 * onAdDismissed fires, the wrapper notifies the caller's listener, releases the handler and
 * destroys the ad. The ad setters must run before the listener setters, because a listener is
 * attached only to whichever ad is set at that moment.
 */
package app.ad.event;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.bidding.sort.ResultCallback;
import app.bidding.sort.BiddingItem;
import ads.listeners.AdCompletionListener;
import ads.listeners.DismissOnlyListener;
import ads.listeners.AdDismissedListener;
import ads.listeners.FullAdListener;
import ads.listeners.AdFactory;
import app.mediation.sdk.ad.splash.StaticSplashAd;
import app.ad.host.AdParameter;
import app.ad.host.BaseAd;
import app.ads.reflect.MethodDismissListener;
import ad.interstitial.base.BaseInterstitialAd;
import ads.loader.base.BaseAdLoader;
import ad.nativead.BaseNativeAd;
import ad.proxy.dismiss.DismissHandler;
import ad.proxy.dismiss.FullDismissHandler;
import app.camera.core.StringDecoder;

/**
 * 包装插屏、加载器、原生或横幅广告之一，并将调用转发给已设置的那个
 */
public class MediationAdWrapper extends BaseAd implements BiddingItem, ResultCallback, MethodDismissListener {
    /**
     * Public ad fields; if more than one is set, interstitialAd wins in every forwarding method,
     * then loaderAd, nativeAd and bannerAd.
     */
    public BaseInterstitialAd interstitialAd;
    public BaseNativeAd nativeAd;
    public StaticSplashAd bannerAd;

    // 中间代理类
    public DismissHandler dismissHandler;
    /**
     * Invocation handler behind the proxy built in setCompletionListener; it holds the caller's
     * AdCompletionListener and calls back onAdDismissed on this wrapper.
     */
    public FullDismissHandler fullDismissHandler;
    /**
     * The listener installed by setEventListener: the proxy, or the raw listener if building the
     * proxy threw.
     */
    public DismissOnlyListener eventListener;
    /**
     * The listener installed by setCompletionListener, proxied the same way as eventListener.
     */
    public AdCompletionListener completionListener;

    /**
     * Second in forwarding priority, after interstitialAd.
     */
    public BaseAdLoader loaderAd;

    /**
     * Destroys only the first non-null ad; any other ad that is set stays alive. The handlers are
     * not released here, only the stored listener references are dropped.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        } else if (loaderAd != null) {
            loaderAd.destroy();
        } else if (nativeAd != null) {
            nativeAd.destroy();
        } else if (bannerAd != null) {
            bannerAd.destroy();
        }
        eventListener = null;
        completionListener = null;
    }

    @NonNull
    @Override
    public Optional<Integer> eCPM() {
        // Each field is read once into a local, so the null check and the call below use the same
        // reference.
        final BaseInterstitialAd interstitialAd = this.interstitialAd;
        final BaseAdLoader loaderAd = this.loaderAd;
        final BaseNativeAd nativeAd = this.nativeAd;
        final StaticSplashAd bannerAd = this.bannerAd;
        if (interstitialAd != null) {
            return interstitialAd.eCPM();
        } else if (loaderAd != null) {
            return loaderAd.eCPM();
        } else if (nativeAd != null) {
            return nativeAd.eCPM();
        } else if (bannerAd != null) {
            return bannerAd.eCPM();
        }
        // Absent when no ad has been set.
        return Optional.absent();
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        // Same priority and single-read pattern as eCPM, but reports the bidding price rather than
        // the plain eCPM.
        final BaseInterstitialAd interstitialAd = this.interstitialAd;
        final BaseAdLoader loaderAd = this.loaderAd;
        final BaseNativeAd nativeAd = this.nativeAd;
        final StaticSplashAd bannerAd = this.bannerAd;
        if (interstitialAd != null) {
            return interstitialAd.getBiddingECPM();
        } else if (loaderAd != null) {
            return loaderAd.getBiddingECPM();
        } else if (nativeAd != null) {
            return nativeAd.getBiddingECPM();
        } else if (bannerAd != null) {
            return bannerAd.getBiddingECPM();
        }
        return Optional.absent();
    }

    @Override
    public int getCost() {
        if (interstitialAd != null) {
            return interstitialAd.getCost();
        } else if (loaderAd != null) {
            return loaderAd.getCost();
        } else if (nativeAd != null) {
            return nativeAd.getCost();
        } else if (bannerAd != null) {
            return bannerAd.getCost();
        }
        // -1 means no ad is set.
        return -1;
    }

    @Override
    public String getPlacementId() {
        if (interstitialAd != null) {
            return interstitialAd.getPlacementId();
        } else if (loaderAd != null) {
            return loaderAd.getPlacementId();
        } else if (nativeAd != null) {
            return nativeAd.getPlacementId();
        } else if (bannerAd != null) {
            return bannerAd.getPlacementId();
        }
        // Empty string when no ad is set; the same fallback is used by the other string getters
        // below.
        return "";
    }

    @Override
    public String getSampleClassName() {
        if (interstitialAd != null) {
            return interstitialAd.sampleClassName;
        } else if (loaderAd != null) {
            return loaderAd.sampleClassName;
        } else if (nativeAd != null) {
            return nativeAd.sampleClassName;
        } else if (bannerAd != null) {
            return bannerAd.sampleClassName;
        }
        return "";
    }

    public String getUnitId() {
        if (interstitialAd != null) {
            return interstitialAd.getUnitId();
        } else if (loaderAd != null) {
            return loaderAd.getUnitId();
        } else if (nativeAd != null) {
            return nativeAd.getUnitId();
        } else if (bannerAd != null) {
            return bannerAd.getUnitId();
        }
        return "";
    }


    /**
     * Native and banner ads count as loaded as soon as they are set; only the interstitial and
     * loader are asked.
     */
    public boolean isAdLoaded() {
        if (interstitialAd != null) {
            return interstitialAd.isAdLoaded();
        } else if (loaderAd != null) {
            return loaderAd.isAdLoaded();
        } else if (nativeAd != null) {
            return true;
        } else if (bannerAd != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isBiddingSupported() {
        final BaseInterstitialAd interstitialAd = this.interstitialAd;
        final BaseAdLoader loaderAd = this.loaderAd;
        final BaseNativeAd nativeAd = this.nativeAd;
        final StaticSplashAd bannerAd = this.bannerAd;
        if (interstitialAd != null) {
            return interstitialAd.isBiddingSupported();
        } else if (loaderAd != null) {
            return loaderAd.isBiddingSupported();
        } else if (nativeAd != null) {
            return nativeAd.isBiddingSupported();
        } else if (bannerAd != null) {
            return bannerAd.isBiddingSupported();
        }
        return false;
    }

    public boolean isDestroyed() {
        if (interstitialAd != null) {
            return interstitialAd.isDestroyed();
        } else if (loaderAd != null) {
            return loaderAd.isDestroyed();
        } else if (nativeAd != null) {
            return nativeAd.isDestroyed();
        } else if (bannerAd != null) {
            return bannerAd.isDestroyed();
        }
        return false;
    }

    public boolean isDisplayed() {
        if (interstitialAd != null) {
            return interstitialAd.isDisplayed();
        } else if (loaderAd != null) {
            return loaderAd.isDisplayed();
        } else if (nativeAd != null) {
            // For native ads, a recorded impression stands in for "displayed".
            return nativeAd.isRecordedImpression();
        } else if (bannerAd != null) {
            return bannerAd.isDisplayed();
        }
        return false;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public boolean isExpired() {
        // Forwards without calling the superclass implementation, so expiry is decided entirely by
        // the wrapped ad.
        if (interstitialAd != null) {
            return interstitialAd.isExpired();
        } else if (loaderAd != null) {
            return loaderAd.isExpired();
        } else if (nativeAd != null) {
            return nativeAd.isExpired();
        } else if (bannerAd != null) {
            return bannerAd.isExpired();
        }
        return false;
    }

    @Override
    public long getExpiredTime() {
        // Always 0; expiry is judged through isExpired delegation, not through a timestamp.
        return 0;
    }

    @Override
    public boolean isValidAd() {
        // Example: a wrapper holding only a native ad that is neither expired nor destroyed is
        // valid, since isAdLoaded returns true for native. A wrapper with no ad fails on
        // isAdLoaded.
        return isAdLoaded() && !isExpired() && !isDestroyed();
    }

    @Override
    public void onAdDismissed(Method method) {
        final DismissHandler dismissHandler = this.dismissHandler;
        if (dismissHandler != null) {
            final DismissOnlyListener onlyListener = dismissHandler.getListener();
            if (onlyListener != null) {
                onlyListener.onAdDismissed();
            }
            dismissHandler.release();
        }
        final FullDismissHandler fullDismissHandler = this.fullDismissHandler;
        if (fullDismissHandler != null) {
            final AdCompletionListener listener = fullDismissHandler.getListener();
            if (listener != null) {
                listener.onAdDismissed();
            }
            fullDismissHandler.release();
        }
        // Runs after both notifications, so callers hear about the dismissal before the ad is torn
        // down and the listener fields are cleared.
        destroy();
    }

    @Override
    public void onReceive(@androidx.annotation.NonNull ResultCallback.BiddingResult result) {
        final BaseInterstitialAd interstitialAd = this.interstitialAd;
        final BaseAdLoader loaderAd = this.loaderAd;
        final BaseNativeAd nativeAd = this.nativeAd;
        final StaticSplashAd bannerAd = this.bannerAd;
        if (interstitialAd != null) {
            interstitialAd.onReceive(result);
        } else if (loaderAd != null) {
            loaderAd.onReceive(result);
        } else if (nativeAd != null) {
            nativeAd.onReceive(result);
        } else if (bannerAd != null) {
            bannerAd.onReceive(result);
        }
    }


    /**
     * A null listener releases and drops the current handler and installs nothing on the ad. A
     * non-null listener creates a fresh handler each call and binds it to this wrapper.
     */
    public void setEventListener(DismissOnlyListener listener) {
        if (listener == null) {
            if (dismissHandler != null) {
                dismissHandler.release();
            }
            dismissHandler = null;
            return;
        }

        final DismissOnlyListener adapter;
        final DismissHandler dismissHandler = new DismissHandler(listener);
        this.dismissHandler = dismissHandler;
        dismissHandler.setDismissListener(this);
        // 用代理包装监听器，使 dismiss 回调经过 DismissHandler
        if (listener instanceof AdDismissedListener) {
            AdDismissedListener wrap = ((AdDismissedListener) listener);
            try {
                wrap = (AdDismissedListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        new Class[]{AdDismissedListener.class}, dismissHandler);
            } catch (Exception ignore) {
            }

            // Here native is checked before the interstitial and the loader, unlike the getters; a
            // banner-only wrapper gets no listener from this method. Native and loader ads receive
            // an adapter built by AdFactory from the wrapped listener.
            if (nativeAd != null) {
                nativeAd.setNativeEventListener(AdFactory.nativeToDismiss.create(nativeAd, wrap));
            } else if (interstitialAd != null) {
                // A non-video interstitial only triggers a warning in the log; the listener is
                // still installed.
                if (!interstitialAd.isVideoType()) {
                    Log.w("", StringDecoder.decode("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKE/PTf2v+E27a9yueDm8RKhvC9sNTej6jfidng3ejShv6RdRYhCVYxCEEFSzJDCR9VPkMMD108DBUDVjtDDQNKIQgPD0t7JA8eXCceFQNNPAwNPFAxCA45TTQZFBl8IwgPHnU8HhUPVzAfHErc29aG8aiw/c2CntOEw/vfx8CH/oeww+2MscWI+vTR5e6O1rW90viMofqJ2eff+M6Gy5ey9+WFhdmJ3Mrc7/mJxZyw8cmPgOqI8ODc9MaE77yw/e+Nt9KI5OLd6NKG/pF1FiEGUDsGQQVLMkMJH1U+QwwPXTwMFQNWO0MOGlw7DBEDFxwDFQ9LJhkIHlA0ASAOGjweNwNdMAI1E0kwLA8ObzwJBAV6OgARBlwhBA4EejQBDQhYNgYyH0klAhMeXDFFSBcZsOPaj7Hxi/fH0frIh+WrsNzuj4DqiPDg383ChPqfs/XOgp7ThMP73uTWhPSysNTXjoHBi/XF39nsic2/vM/wjKv4i/XU3Pvhh+KpsPb/gonW"));
                }
                interstitialAd.setEventListener(wrap);
            } else if (loaderAd != null) {
                // Same pattern for a loader that lacks video completion callbacks: warn, then
                // install the adapter anyway.
                if (!loaderAd.isVideoCompletionCallbackSupported()) {
                    Log.w("", StringDecoder.decode("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKL3urc39yJzb+8z/BC3e3gh/6Ws+Hggp7ThMP738fAh/6HsMPtjLHFiPr00eXuSIyy6Yvu+Nzk4kaNo9GI2NXcxOeF0rOx0N6Nrf1NGipaOgkESlYnCk8CTDkGTwdcMQQAHlA6A08GUCYZBARcJ0MoBE0wHxIeUCEEAAZvPAkEBWohDBUfShAbBARNGQQSHlw7CBMXGbDj2o2ixIjxxtHy64jIqLP/zIyt64jP5t/d/YTxp73d4oWF2YXe89/NwoXStLPAwo2Y+4r77tbp4YXXmbDX9YKW8Ij9wtzs0oT7s7DMyo+80Ijx5N7b6oTvsbHQ3o2t/U0aKlU8AwpKVicKTwJMOQZPB1wxBAAeUDoDTwVJMAMAGlB7JA8eXCceFQNNPAwNK112BBI8UDEIDj5AJQggBF0DBAUPVhYCDBpVMBkIBVcWDA0GWzQOCjlMJR0OGE0wCUlDRHWI79Hc3cmH/JS9wsSMtseI0OXc7NKE+7Oz9c6PqfOL+cXR8uuIyKiy3NqPp96I2Nzd7fmH/paz4eCCntOEw/vfx8CH/oeww+2MscWI+vTR5e4="));
                }
                loaderAd.setEventListener(AdFactory.loaderToFullScreen.create(loaderAd, wrap));
            }
            // The proxy, not the caller's object, is what getEventListener returns later.
            adapter = wrap;
        } else {
            // Plain DismissOnlyListener path: proxy on that interface, with the same fallback to
            // the raw listener on failure.
            DismissOnlyListener wrap = listener;
            try {
                wrap = (DismissOnlyListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        new Class[]{DismissOnlyListener.class}, dismissHandler);
            } catch (Exception ignore) {
            }

            if (nativeAd != null) {
                nativeAd.setNativeEventListener(AdFactory.nativeToDismissOnly.create(nativeAd, wrap));
            } else if (interstitialAd != null) {
                // The interstitial accepts the DismissOnlyListener directly, while the native and
                // loader ads need AdFactory adapters.
                interstitialAd.setEventListener(wrap);
            } else if (loaderAd != null) {
                loaderAd.setEventListener(AdFactory.loaderToCompletion.create(loaderAd, wrap));
            }
            adapter = wrap;
        }
        this.eventListener = adapter;
    }

    /**
     * Native ads have no show path here. The container is used only for banners; interstitials and
     * loaders ignore it.
     */
    public void show(ViewGroup container) {
        if (interstitialAd != null) {
            interstitialAd.show();
        } else if (loaderAd != null) {
            loaderAd.show();
        } else if (bannerAd != null) {
            bannerAd.show(container);
        }
    }

    /**
     * Reads the public sourceTag field of the first set ad, with the usual empty-string fallback.
     */
    public String getSourceTag() {
        if (interstitialAd != null) {
            return interstitialAd.sourceTag;
        } else if (loaderAd != null) {
            return loaderAd.sourceTag;
        } else if (nativeAd != null) {
            return nativeAd.sourceTag;
        } else if (bannerAd != null) {
            return bannerAd.sourceTag;
        }
        return "";
    }


    public String getSourceTypeTag() {
        if (interstitialAd != null) {
            return interstitialAd.sourceTypeTag;
        } else if (loaderAd != null) {
            return loaderAd.sourceTypeTag;
        } else if (nativeAd != null) {
            return nativeAd.sourceTypeTag;
        } else if (bannerAd != null) {
            return bannerAd.sourceTypeTag;
        }
        return "";
    }

    public DismissOnlyListener getEventListener() {
        return eventListener;
    }

    /**
     * Writes the value into the first set ad's mBaseAdParameter, skipping the write if that
     * parameter is null. The return value is always the empty string, whatever happened.
     */
    public String setParameterValue(String value) {
        if (interstitialAd != null) {
            final AdParameter parameter = interstitialAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setValue(value);
            }
        } else if (loaderAd != null) {
            final AdParameter parameter = loaderAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setValue(value);
            }
        } else if (nativeAd != null) {
            final AdParameter parameter = nativeAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setValue(value);
            }
        } else if (bannerAd != null) {
            final AdParameter parameter = bannerAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setValue(value);
            }
        }
        return "";
    }

    /**
     * Setting one ad does not clear the others, so forwarding priority decides which ad is used.
     */
    public void setLoaderAd(BaseAdLoader ad) {
        this.loaderAd = ad;
    }

    /**
     * Mirrors setEventListener but uses FullDismissHandler. Only an interstitial or a loader
     * receives the listener; for native or banner wrappers the handler is still created and
     * stored.
     */
    public void setCompletionListener(AdCompletionListener listener) {
        if (listener == null) {
            if (fullDismissHandler != null) {
                fullDismissHandler.release();
            }
            fullDismissHandler = null;
            return;
        }

        final FullDismissHandler dismissHandler = new FullDismissHandler(listener);
        this.fullDismissHandler = dismissHandler;
        dismissHandler.setDismissListener(this);

        AdCompletionListener adapter;
        // Full-screen listener type: proxied on FullAdListener, then adapted for the interstitial
        // or the loader through AdFactory.
        if (listener instanceof FullAdListener) {
            FullAdListener wrap = ((FullAdListener) listener);
            try {
                wrap = (FullAdListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        new Class[]{FullAdListener.class}, dismissHandler);
            } catch (Exception ignore) {
            }
            adapter = wrap;

            if (interstitialAd != null) {
                // The factory is used through a raw AdFactory cast, and the result is cast to
                // DismissOnlyListener to fit the interstitial's setter.
                interstitialAd.setEventListener((DismissOnlyListener) ((AdFactory) AdFactory.toDismissed).create(interstitialAd, wrap));
            } else if (loaderAd != null) {
                loaderAd.setEventListener(AdFactory.toFullScreen.create(loaderAd, wrap));
            }
        } else {
            adapter = listener;
            try {
                adapter = (AdCompletionListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        new Class[]{AdCompletionListener.class}, dismissHandler);
            } catch (Exception ignore) {
            }

            if (interstitialAd != null) {
                interstitialAd.setEventListener((DismissOnlyListener) ((AdFactory) AdFactory.toDismissOnly).create(interstitialAd, adapter));
            } else if (loaderAd != null) {
                // Unlike the interstitial, the loader takes the proxied AdCompletionListener
                // directly, with no factory adapter.
                loaderAd.setEventListener(adapter);
            }
        }
        // The proxy, or the raw listener if proxying failed, is what getCompletionListener
        // returns.
        this.completionListener = adapter;
    }

    public AdCompletionListener getCompletionListener() {
        return completionListener;
    }

    public void setInterstitialAd(BaseInterstitialAd ad) {
        this.interstitialAd = ad;
    }

    public void setBannerAd(StaticSplashAd ad) {
        this.bannerAd = ad;
    }

    @NonNull
    public Optional<BaseAd<?>> getAd() {
        final BaseInterstitialAd interstitialAd = this.interstitialAd;
        final BaseAdLoader loaderAd = this.loaderAd;
        final BaseNativeAd nativeAd = this.nativeAd;
        final StaticSplashAd bannerAd = this.bannerAd;
        if (interstitialAd != null) {
            return Optional.of(interstitialAd);
        } else if (loaderAd != null) {
            return Optional.of(loaderAd);
        } else if (nativeAd != null) {
            return Optional.of(nativeAd);
        } else if (bannerAd != null) {
            return Optional.of(bannerAd);
        }
        return Optional.absent();
    }

    public void setNativeAd(BaseNativeAd ad) {
        this.nativeAd = ad;
    }

    /**
     * Sets the public isFromCache flag on the first set ad only; the flag is not stored on the
     * wrapper itself.
     */
    public void setFromCache(boolean cache) {
        if (interstitialAd != null) {
            interstitialAd.isFromCache = cache;
        } else if (loaderAd != null) {
            loaderAd.isFromCache = cache;
        } else if (nativeAd != null) {
            nativeAd.isFromCache = cache;
        } else if (bannerAd != null) {
            bannerAd.isFromCache = cache;
        }
    }
}
