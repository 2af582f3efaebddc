/*
 * Wraps a BaseNativeAd for the ad host and exposes its state and text, with empty strings or false
 * as fallbacks. Showing an ad goes through showAdInternal. It stops for expired, destroyed or
 * gated ads; otherwise it builds a view binding, prepares the ad with the clickable views, tags
 * the call-to-action button with the unit id and notifies every AdEventHub listener. As an
 * Observer it destroys the ad when a broadcast string equals eventKey, unless enabled is false. A
 * null nativeAd counts as destroyed, so most methods then do nothing.
 */
package app.ad.adapter.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.telbetec.utility.ui.AnimationEffectButton;

import app.ad.host.AdSourceBase;
import ad.nativead.BaseNativeAd;
import ads.listeners.DismissListener;
import app.camera.core.StringDecoder;
import adapter.loader.DisplayRequest;
import adapter.loader.AdEventHub;
import adapter.loader.AppContext;

public class NativeAdHolder extends AdSourceBase implements Observer {

    /**
     * Set together with the ad's own listener in setEventListener and cleared by destroyAd.
     */
    @Nullable public DismissListener nativeEventListener;
    /**
     * Compared with observed string events in update; it must be set before a non-empty string
     * event arrives while enabled, because equals is called on it.
     */
    public String eventKey;
    public BaseNativeAd nativeAd;
    /**
     * When false, update ignores every notification, so broadcast events cannot destroy the ad.
     */
    public boolean enabled = true;

    /**
     * Only nativeAd is kept from the arguments; the context call's result is discarded.
     */
    public NativeAdHolder(Context context, BaseNativeAd baseNativeAd) {
        // the decoded value is not stored
        StringDecoder.decode("KR9VPkMvC008GwQrXQ==");
        context.getApplicationContext();
        nativeAd = baseNativeAd;
    }

    /**
     * Non-string or empty arguments are ignored; with eventKey "close", arg "close" destroys the
     * ad, while arg 5 or "" returns early.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!enabled) return;

        String event = null;
        if (arg instanceof String) {
            event = (String) arg;
        }
        if (TextUtils.isEmpty(event)) return;

        if (eventKey.equals(event)) {
            destroyAd();
        }
    }

    /**
     * Base-class expiry wins. Otherwise a missing ad is not expired, since isAdDestroyed covers
     * that case, and the ad's own flag decides.
     */
    @Override public boolean isExpired() {
        if (super.isExpired()) return true;

        if (nativeAd == null) {
            return false;
        }

        return nativeAd.isExpired();
    }

    /**
     * Returns early when the ad is missing or already reports destroyed; otherwise it destroys the
     * ad and drops the listener.
     */
    public void destroyAd() {
        if (isAdDestroyed()) return;

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeEventListener = null;
    }

    /**
     * Delegates with a null list of clickable views and an empty suffix.
     */
    public void showAd(@NonNull DisplayRequest displayRequest) {
        showAdInternal(displayRequest, null, "");
    }

    public void showAdInternal(@NonNull DisplayRequest displayRequest, @NonNull List<View> clickableViews, String extraInfoSuffix) {
        // The checks run in order (expired, destroyed, then the AppContext.shouldLoad gate), and
        // any true result aborts before a binding is made, so hub listeners are not notified.
        if (isExpired()) {
            return;
        }

        if (isAdDestroyed()) {
            return;
        }

        if (AppContext.shouldLoad()) {
            return;
        }

        // The fully qualified name refers to the separate NativeAdHolder type in ad.nativead,
        // built from the request's ad and the request.
        ad.nativead.NativeAdHolder adViewBinding = ad.nativead.NativeAdHolder.create(displayRequest.ad, displayRequest);

        if (nativeAd != null) {
            if (nativeAd.mBaseAdParameter != null) {
                // The suffix is stored in the ad parameter before prepare runs.
                nativeAd.mBaseAdParameter.setValue(extraInfoSuffix);
            }
            nativeAd.prepare(adViewBinding, clickableViews);
        }

        // Runs after prepare, so the call-to-action button is read from the view holder as prepare
        // left it.
        bindUnitId();

        for (AdEventListener adEventListener : AdEventHub.getInstance().getEventListeners()) {
            adEventListener.onAdPrepared(this, displayRequest, clickableViews);
        }
    }

    public void showAd(@NonNull DisplayRequest displayRequest, @NonNull List<View> clickableViews) {
        showAdInternal(displayRequest, clickableViews, "");
    }

    public BaseNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * A null or empty tag becomes "", so callers never receive null here.
     */
    public String getSourceTypeTag() {
        String sourceTypeTag = "";
        if (nativeAd != null) {
            if (!TextUtils.isEmpty(nativeAd.sourceTypeTag)) {
                sourceTypeTag = nativeAd.sourceTypeTag;
            }
        }
        return sourceTypeTag;
    }

    /**
     * Only a call-to-action view that is an AnimationEffectButton gets the placement id; plain
     * TextViews are left unchanged.
     */
    public final void bindUnitId() {
        if (nativeAd == null) return;

        if (nativeAd.getMNativeStaticViewHolder() == null) return;

        TextView callToActionView = nativeAd.getMNativeStaticViewHolder().callToActionView;
        if (callToActionView instanceof AnimationEffectButton) {
            ((AnimationEffectButton) callToActionView).setPlacementId(getAdUnitId());
        }
    }

    public boolean isBannerAd() {
        if (nativeAd == null) return false;
        return nativeAd.isBanner();
    }

    public String getAdText() {
        String adText = "";
        if (nativeAd != null) {
            if (!TextUtils.isEmpty(nativeAd.getText())) {
                adText = nativeAd.getText();
            }
        }
        return adText;
    }

    public boolean isImpressionRecorded() {
        if (nativeAd != null) return nativeAd.isRecordedImpression();
        return false;
    }

    /**
     * Hub listeners are notified first, while the holder still holds the previous listener; they
     * receive the new one and the current unit id.
     */
    public void setEventListener(@Nullable DismissListener albumFragment) {
        for (AdEventListener adEventListener : AdEventHub.getInstance().getEventListeners()) {
            adEventListener.onListenerChanged(this, albumFragment, getAdUnitId());
        }

        nativeEventListener = albumFragment;
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(albumFragment);
        }
    }

    @Override
    public String getSourceTag() {
        // Unlike the other text getters, this returns sourceTag unchanged when an ad exists, so it
        // may be null or empty.
        if (nativeAd == null) return "";
        return nativeAd.sourceTag;
    }

    public String getAdTitle() {
        String adTitle = "";
        if (nativeAd != null) {
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                adTitle = nativeAd.getTitle();
            }
        }
        return adTitle;
    }

    public boolean isAdDestroyed() {
        if (nativeAd == null) return true;

        return nativeAd.isDestroyed();
    }

    public String getCallToActionText() {
        String callToAction = "";
        if (nativeAd != null) {
            if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                callToAction = nativeAd.getCallToAction();
            }
        }
        return callToAction;
    }

    /**
     * Yields "" when there is no unit id; this value tags the button and is passed to hub
     * listeners.
     */
    public String getAdUnitId() {
        String unitId = "";
        if (nativeAd != null) {
            if (!TextUtils.isEmpty(nativeAd.getUnitId())) {
                unitId = nativeAd.getUnitId();
            }
        }
        return unitId;
    }

    public String getSampleClassName() {
        String sampleClassName = "";
        if (nativeAd != null) {
            if (!TextUtils.isEmpty(nativeAd.sampleClassName)) {
                sampleClassName = nativeAd.sampleClassName;
            }
        }
        return sampleClassName;
    }

    /** Hub listener of native ad holders (AdEventHub); every hook does nothing unless overridden. */
    public abstract static class AdEventListener {

        /**
         * Called at the end of each showAdInternal that passes its guards; clickableViews is null
         * when showAd(request) was used.
         */
        public void onAdPrepared(@NonNull NativeAdHolder holder, @NonNull DisplayRequest request, @Nullable List<View> clickableViews) {
        }

        /**
         * Called from setEventListener before the holder stores the new listener.
         */
        public void onListenerChanged(@NonNull NativeAdHolder holder, @Nullable DismissListener listener, @Nullable String unitId) {
        }
    }
}
