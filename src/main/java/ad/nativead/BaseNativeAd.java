package ad.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.camera.core.StringDecoder;
import app.ad.core.style.AdAction;
import app.ad.core.style.AdCategory;
import app.ad.host.AdParameter;
import app.ads.util.AdEventTracker;
import app.ad.util.ViewActivityHelper;
import app.mediation.sdk.ad.util.impression.ImpressionReporter;
import app.bidding.sort.BiddingItem;
import app.bidding.sort.ResultCallback;
import app.prefs.defaults.DefaultPrefs;
import ads.listeners.DismissListener;
import adapter.loader.AdRequest;
import adapter.loader.LoadListener;
import ads.logging.internal.AdRequestBuilder;
import ads.logging.internal.AsyncRunner;
import app.model.ProfileData;
import app.data.AdReporter;
import app.common.util.AppInfoFacade;

@SuppressLint("LongLogTag")
public abstract class BaseNativeAd<T>
    extends NativeAdBase
    implements Observer, BiddingItem, ResultCallback {

    public String PlacementId;
    public String hostActivityName;
    public boolean isCallShowAd;
    public boolean isCheckBuild;
    public boolean isDestroyed;
    public boolean isFromCache;
    public boolean mClickRecorded;
    public boolean mCloseRecorded;
    public boolean mImpressionRecorded;
    public DismissListener mNativeEventListener;
    public NativeAdHolder mNativeStaticViewHolder;
    public final String TAG = StringDecoder.decode("");
    public final boolean DEBUG;
    public boolean addObserver;
    public Context mContext;
    public T NetWorkNativeAd;
    public final Bundle bundle;
    public ClickBlocker nativeClickHandler;

    public BaseNativeAd(Context mContext, AbstractNativeAdLoader loader, @Nullable T networkAd) {
        this.DEBUG = false;
        this.addObserver = false;
        this.mContext = mContext;
        this.NetWorkNativeAd = networkAd;
        this.mBaseAdParameter = loader.mLoadAdBase;
        this.bundle = new Bundle();
        AdParameter parameter = this.mBaseAdParameter;
        if (parameter != null) {
            if (this.getExpiredTime() > 0L) {
                this.mExpireTime = this.getExpiredTime();
            } else {
                this.mExpireTime = this.mBaseAdParameter.cacheExpireMs;
            }

            this.mTimestamp = this.mBaseAdParameter.timestamp;
            parameter = this.mBaseAdParameter;
            this.sampleClassName = parameter.sampleClassName;
            this.sourceTag = parameter.adType;
            this.sourceTypeTag = parameter.sourceType;
            this.SessionId = parameter.sessionId;
        }

        this.nativeClickHandler = new ClickBlocker(this.mContext);
    }

    private final void cleanPerviousNativeView(NativeAdHolder holder) {

        try {
            ViewGroup container = holder.container;
            if (container != null && container instanceof ViewGroup) {
                View previousView = container.findViewWithTag(StringDecoder.decode(""));
                if (previousView != null) {
                    int index = container.indexOfChild(previousView);
                    container.removeView(previousView);
                    previousView.setTag(-1);
                    View childView = previousView.findViewWithTag(StringDecoder.decode(""));
                    if (childView != null) {
                        ((ViewGroup)previousView).removeView(childView);
                        container.addView(childView, index);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    private final void recordClick() {

        this.trackingClick();
    }

    private final void recordDestroy() {
    }

    private final void recordImp(int code, String message) {

        this.trackingImpression(code, message);
        ImpressionReporter.report();
    }


    public final boolean isCheckBuild() {
        return this.isCheckBuild;
    }


    public final void setCheckBuild(boolean isCheckBuild) {
        this.isCheckBuild = isCheckBuild;
    }


    public final boolean isDestroyed() {
        return this.isDestroyed;
    }


    @Nullable
    public final T getNetWorkNativeAd() {
        return this.NetWorkNativeAd;
    }

    
    public final void setNetWorkNativeAd(@Nullable T networkAd) {
        this.NetWorkNativeAd = networkAd;
    }


    public final Bundle getBundle() {
        return this.bundle;
    }


    public final Context getContext() {
        return this.mContext;
    }


    @Override
    public long getExpiredTime() {
        return 0L;
    }


    public abstract void onPrepare(NativeAdHolder holder, @Nullable List<View> views);


    @Override
    public void onReceive(@NonNull ResultCallback.BiddingResult result) {
    }


    abstract public void onDestroy();


    public void onClear(@Nullable View view) {
    }


    public void onResume() {
    }


    public void onSupplementImpressionTracker(NativeAdHolder holder, @Nullable List views) {
    }


    @Override
    public boolean isBiddingSupported() {

        return false;
    }


    @Override
    @NonNull
    public Optional<Integer> getBiddingECPM() {
        Optional<Integer> ecpm = Optional.absent();
        return ecpm;
    }


    @Override
    public String getPlacementId() {
        return this.PlacementId;
    }


    public final void setPlacementId(@Nullable String placementId) {
        this.PlacementId = placementId;
    }


    @Override
    public int getCost() {
        return this.mBaseAdParameter.priority;
    }


    public abstract void setContentNative(@Nullable T networkAd);


    public abstract void showDislikeDialog();


    public void notifyDownloadStart(String url) {
    }

    public void notifyInstalled(String id, @NonNull String url, String title, String description, String fileName, String packageName) {

        String resolvedPackage = packageName;
        if (packageName == null) {
            ProfileData adData = this.getResolveAdData();
            resolvedPackage = adData != null ? adData.packageName : null;
        }
        AdRequest.getInstance()
            .getLoadListener()
            .or(LoadListener.DEFAULT)
            .onInstalled(id, url, title, fileName, this.getIconImageUrl(), description, resolvedPackage);
    }


    public void notifyDownloadEnd(String id, @NonNull String url, String title, String description, String fileName, String packageName) {

        String resolvedPackage = packageName;
        if (packageName == null) {
            ProfileData adData = this.getResolveAdData();
            resolvedPackage = adData != null ? adData.packageName : null;
        }
        AdRequest.getInstance()
            .getLoadListener()
            .or(LoadListener.DEFAULT)
            .onDownloadEnd(id, url, title, fileName, this.getIconImageUrl(), description, resolvedPackage);
    }


    public void notifyCallShowAd() {
        if (DefaultPrefs.getInstance(
                AppInfoFacade.getContext())
            .isEnabled() && !this.isCallShowAd) {
            this.isCallShowAd = true;
            this.trackinCallShowAd();
        }

    }


    public final NativeAdHolder getMNativeStaticViewHolder() {
        return this.mNativeStaticViewHolder;
    }

    
    public final String getUnitId() {
        if (this.mBaseAdParameter != null) {
            String unitId = this.mBaseAdParameter.adUnitId;
            if (unitId != null) {
                return unitId;
            }
        }

        return StringDecoder.decode("");
    }


    @Override
    public boolean isValidAd() {
        return !this.isExpired() && !this.isDestroyed;
    }


    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        } else {
            long now = System.currentTimeMillis();
            return now < this.mTimestamp || now - this.mTimestamp > this.mExpireTime;
        }
    }


    @Override
    public void prepare(NativeAdHolder holder, @Nullable List views) {
        this.mNativeStaticViewHolder = holder;
        this.registerHostLifycycleCallback(holder.container);
        ClickBlocker clickHandler = this.nativeClickHandler;
        if (clickHandler != null) {
            clickHandler.blockClicks(holder.container);
        }

        if (views != null && this.nativeClickHandler != null) {
            Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
                Object view = iterator.next();
                this.nativeClickHandler.blockClicks((View)view);
            }
        }

        this.cleanPerviousNativeView(holder);
        ViewGroup container = holder.container;
        if (container != null) {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }

            if (holder.container.getChildAt(0) != null) {
                holder.container.getChildAt(0).setVisibility(View.VISIBLE);
            }

            if (holder.container.getChildAt(1) != null) {
                holder.container.removeViewAt(1);
            }

            if (holder.closeView != null) {
                holder.closeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (BaseNativeAd.this.mNativeStaticViewHolder != null) {
                            // Null check for adContainer
                            ViewGroup adContainer = BaseNativeAd.this.mNativeStaticViewHolder.container;
                            if (adContainer != null) {
                                adContainer.setVisibility(View.GONE);
                                BaseNativeAd.this.notifyAdDismissed();
                            }
                        }
                    }
                });
            }
        }
        onPrepare(holder, views);
        onSupplementImpressionTracker(holder, views);
    }


    @Override
    public void resume() {
        this.onResume();
    }


    public void setRemoveExpressAdParentView() {
    }


    @Override
    public void clear(@Nullable View view) {
        if (this.mNativeStaticViewHolder != null) {
            if (mNativeStaticViewHolder.container != null) {
                mNativeStaticViewHolder.container.removeAllViews();
                mNativeStaticViewHolder.container = null;
            }

            if (mNativeStaticViewHolder.mediaContainer != null) {
                mNativeStaticViewHolder.mediaContainer.removeAllViews();
                mNativeStaticViewHolder.mediaContainer = null;
            }

            mNativeStaticViewHolder = null;
        }
        this.onClear(view);
    }

    @Override
    public void destroy() {
        this.isDestroyed = true;
        if (this.nativeClickHandler != null) {
            this.nativeClickHandler.blockClicks(null);
        }

        this.onDestroy();
        this.recordDestroy();
        this.NetWorkNativeAd = null;
        this.mNativeEventListener = null;
        this.mAdInstallListener = null;
        this.mtDislikeListener = null;

        AdEventTracker.getInstance().deleteObserver(this);
    }

    @Override
    public void notifyAdClicked() {
        if (!this.mClickRecorded) {
            this.mClickRecorded = true;
            this.recordClick();
            AdReporter.reportClick(this.mBaseAdParameter);
            super.notifyAdClicked();
        }


        if (this.mNativeEventListener != null) {
            this.mNativeEventListener.onAdClicked();
        }

    }


    public void handleClick(@Nullable View view) {
    }


    @Override
    public void notifyAdImpressed() {
        this.notifyAdImpressed(200, StringDecoder.decode(""));
    }

    public void notifyAdImpressed(int code, String message) {
        if (!this.mImpressionRecorded) {
            this.mImpressionRecorded = true;
            this.recordImp(code, message);
            AdReporter.reportImpression(this.mBaseAdParameter);
            super.notifyAdImpressed();
        }

        if (this.mNativeEventListener != null) {
            this.mNativeEventListener.onAdImpression();
        }

    }

    public void notifyAdDismissed() {
        if (!this.mCloseRecorded) {
            this.mCloseRecorded = true;
            this.trackingClose();
        }

        if (this.mNativeEventListener != null) {
            this.mNativeEventListener.onAdDismissed();
        }

    }

    public final void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    public void setNativeEventListener(DismissListener mNativeEventListener) {
        this.mNativeEventListener = mNativeEventListener;
    }


    public void setObserverState(boolean addObserver) {
        this.addObserver = addObserver;
    }


    public final boolean isRecordedImpression() {
        return this.mImpressionRecorded;
    }


    public final boolean isRecordedClicked() {
        return this.mClickRecorded;
    }


    // Reacts to lifecycle changes of the activity hosting this ad
    @Override
    public void update(Observable observable, Object arg) {
        if (!this.addObserver) {
            return;
        }
        AdEventTracker.LifecycleEvent event;
        if (arg instanceof AdEventTracker.LifecycleEvent) {
            event = (AdEventTracker.LifecycleEvent) arg;
        } else {
            event = null;
        }
        if (event == null) {
            return;
        }
        if (this.hostActivityName.equals(event.getActivityName())) {
            switch (event.getState()) {
                case RESUMED:
                    resume();
                    break;
                case DESTROYED:
                    clear(null);
                    destroy();
                    break;
                default:
                    break;
            }
        }
    }


    private void trackinCallShowAd() {


        this.mBaseAdParameter.showStartTime = SystemClock.elapsedRealtime();
        AdRequestBuilder request = new AdRequestBuilder(84024181);
        request.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getShowStartDelay(), this.isFromCache);
        AsyncRunner.execute(request);
    }

    private void trackingClose() {


        this.mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        AdRequestBuilder request = new AdRequestBuilder(84020853);
        request.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getDismissDuration(), this.isFromCache);
        AsyncRunner.execute(request);
    }

    private void trackingClick() {


        this.mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        AdRequestBuilder request = new AdRequestBuilder(84029813);
        request.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getClickDuration(), this.isFromCache);
        AsyncRunner.execute(request);
    }

    private void trackingImpression(int code, String message) {


        this.mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
        AdRequestBuilder request = new AdRequestBuilder(84029557);
        request.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getShowDuration(), this.isFromCache);
        request.putAdKey(code, message);
        AsyncRunner.execute(request);
    }

    private void registerHostLifycycleCallback(ViewGroup container) {
        if (this.addObserver) {
            String activityName = ViewActivityHelper.getActivityName(container);
            if (!TextUtils.isEmpty(activityName)) {
                this.hostActivityName = activityName;
                AdEventTracker.getInstance().addObserver(this);
            }
        }
    }

    public static class Builder {

        public BaseNativeAd nativeAd;


        public AdParameter adParameter;


        public boolean typeSelected;


        public Builder(BaseNativeAd nativeAd, AdParameter adParameter) {
            StringDecoder.decode("");
            this.nativeAd = nativeAd;
            this.adParameter = adParameter;
        }

        public final Builder type(int type) {
            return this;
        }

        
        public final Builder nativeType(boolean isNative) {
            this.nativeAd.setNative(isNative);
            this.typeSelected = true;
            return this;
        }

        
        public final Builder banner(boolean isBanner) {
            this.nativeAd.setBanner(isBanner);
            this.typeSelected = true;
            return this;
        }

        
        public final Builder adCategory(@Nullable AdCategory category) {
            this.nativeAd.setAdCategory(category);
            return this;
        }

        
        public final Builder adAction(@Nullable AdAction action) {
            this.nativeAd.setAdAction(action);
            return this;
        }

        
        public final Builder pangolinAd(boolean isPangolin) {
            this.nativeAd.setPangolinAd(isPangolin);
            return this;
        }

        
        public final Builder expressAd(boolean isExpress) {
            this.nativeAd.setExpressAd(isExpress);
            return this;
        }

        
        public final Builder mainImageUrl(@Nullable String url) {
            this.nativeAd.setMainImageUrl(url);
            return this;
        }

        
        public final Builder iconImageUrl(@Nullable String url) {
            this.nativeAd.setIconImageUrl(url);
            return this;
        }

        
        public final Builder title(@Nullable String title) {
            this.nativeAd.setTitle(title);
            AdParameter parameter = this.adParameter;
            if (parameter != null) {
                parameter.title = title;
            }

            return this;
        }

        
        public final Builder text(@Nullable String text) {
            this.nativeAd.setText(text);
            AdParameter parameter = this.adParameter;
            if (parameter != null) {
                parameter.text = text;
            }

            return this;
        }

        
        public final Builder callToAction(@Nullable String callToAction) {
            this.nativeAd.setCallToAction(callToAction);
            return this;
        }

        public void build() {
            this.nativeAd.setCheckBuild(true);
            if (!this.typeSelected) {
                throw new IllegalStateException(StringDecoder.decode(""));
            } else {
                this.nativeAd.isNative();
            }
        }
    }

}
