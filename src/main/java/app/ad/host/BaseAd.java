package app.ad.host;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Set;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import app.ads.crawl.AdCrawler;
import app.adblock.config.AdBlockChecker;
import app.camera.core.StringDecoder;
import app.model.ProfileData;
import app.common.util.AppInfoFacade;

public abstract class BaseAd<Parmeter extends AdParameter> {

    public Set<String> mImpressionTrackers = new HashSet<>();
    public Set<String> mClickTrackers = new HashSet<>();

    public Parmeter mBaseAdParameter;
    public String SessionId;//广告Session
    public String sourceTag;
    public String sourceTypeTag;
    public String sampleClassName;//广告类名
    public Long mTimestamp;
    public Long mExpireTime;
    public ProfileData mResolveAdData;

    public abstract boolean isValidAd();

    public abstract long getExpiredTime();


    public String getSampleClassName(){return "";}

    public int getCost() {
        return 0;
    }

    public String getPlacementId() {
        return "";
    }

    @NonNull
    public AdCrawler<?> getAdvertiserCrawler() {
        return AdCrawler.EMPTY;
    }

    public int getInteractionType(){
        return -1;
    }

    @Deprecated
    @Nullable
    public ProfileData getResolveAdData() {
        return getResolveAdDataOptional().orNull();
    }

    @CallSuper
    public boolean isExpired(){
        return AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceTag)
                || AdBlockChecker.getInstance(AppInfoFacade.getContext())
                .checkAdBlock(sourceTag, StringDecoder.decode(""));
    }

    @NonNull
    public Optional<ProfileData> getResolveAdDataOptional() {
        if (mResolveAdData == null) {
            Optional<ProfileData> adData = getAdvertiserCrawler().safeCrawl(this);
            if (adData.isPresent()) {
                ProfileData profileData = adData.get();
                if( mBaseAdParameter!=null ){
                    mBaseAdParameter.profileTitle = profileData.title;
                    mBaseAdParameter.profilePositionId=profileData.positionId;
                    mBaseAdParameter.adUnitId=profileData.adUnitId;
                }
                mResolveAdData = profileData;
            }
        }
        return Optional.fromNullable(mResolveAdData);
    }

    @NonNull
    public Optional<String> getAppName() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppPackageName() {
        return Optional.absent();
    }

    @NonNull
    public Optional<Integer> eCPM() {
        return mBaseAdParameter != null ? Optional.of(mBaseAdParameter.ecpm) : Optional.<Integer>absent();
    }

    @NonNull
    public Optional<String> getAdTitle() {
        Optional<ProfileData> adOp = getResolveAdDataOptional();
        if (adOp.isPresent()) {
            return Optional.fromNullable(adOp.get().title);
        }
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppIconUrl() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAdPositionId() {
        return mBaseAdParameter != null ? Optional.fromNullable(mBaseAdParameter.adPositionId) : Optional.<String>absent();
    }
}
