package ads.logging.internal;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import app.bidding.sort.BiddingItem;
import app.prefs.defaults.DefaultPrefs;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.ad.host.BaseAd;
import app.ad.util.DeviceIds;
import app.model.ProfileData;
import app.ranking.cache.ScoreRanker;
import app.ad.core.style.AdStyle;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

/**
 * Builds an ad event, filling its parameters from a {@link BaseAd} and its {@link AdParameter}.
 */
public class AdRequestBuilder extends FilterGroup {

    public AdParameter requestInfo;
    public BaseAd<?> baseAd;

    public AdRequestBuilder (int requestType) {
        super(requestType);
    }

    public AdRequestBuilder setAd(BaseAd<?> _baseAd, AdParameter info, long requestTImeMills, boolean isRequest) {
        if (info == null) return this;
        if (_baseAd != null) {
            this.baseAd = _baseAd;
        }
        requestInfo = info;
        params.putString(StringDecoder.decode(""), info.adId);
        params.putString(StringDecoder.decode(""), info.adPositionId);
        params.putString(StringDecoder.decode(""), info.requestId);
        params.putLong(StringDecoder.decode(""), requestTImeMills);
        if (!TextUtils.isEmpty(info.floorPrice)) {
            params.putString(StringDecoder.decode(""), info.floorPrice);
        } else {
            params.putString(StringDecoder.decode(""), info.price);
        }
        params.putString(StringDecoder.decode(""), info.adNetworkName);
        params.putString(StringDecoder.decode(""), info.cacheExpireMs+"");

        params.putString(StringDecoder.decode(""), info.style.value+"");// style
        params.putString(StringDecoder.decode(""), isRequest? StringDecoder.decode(""): StringDecoder.decode(""));
        if(info.style == AdStyle.BIDDING) {// bidding
            params.putString(StringDecoder.decode(""), info.adFormat+"");
        }

        String advertisingId = DeviceIds.getAdvertisingId();
        if (!TextUtils.isEmpty(advertisingId))
            params.putString(StringDecoder.decode(""), advertisingId);
        String androidId = DeviceIds.getAndroidId();
        if (!TextUtils.isEmpty(androidId))
            params.putString(StringDecoder.decode(""), androidId);


        if (comboDataHolder == 84029557
                || comboDataHolder == 84029813) {
            if (!TextUtils.isEmpty(info.sourceAppId))
                params.putString(StringDecoder.decode(""), info.sourceAppId);
            if (!TextUtils.isEmpty(info.sourceName))
                params.putString(StringDecoder.decode(""), info.sourceName);
            if (!TextUtils.isEmpty(info.adUnitId))
                params.putString(StringDecoder.decode(""), info.adUnitId);
            if (info.ecpm != 0)
                params.putDouble(StringDecoder.decode(""), info.ecpm);
        }

        Optional<String> adTitleOptional = info.getAdTitleOptional();
        if (adTitleOptional.isPresent())
            params.putString(StringDecoder.decode(""), adTitleOptional.get());
        Optional<String> adDescriptionOptional = info.getAdDescriptionOptional();
        if (adDescriptionOptional.isPresent())
            params.putString(StringDecoder.decode(""), adDescriptionOptional.get());

        if (comboDataHolder == 84029557) {
            final int configId = info.ecpm;
            final int min = AdConfig.getMinValue(AppInfoFacade.getContext(), configId);
            final int max = AdConfig.getMaxValue(AppInfoFacade.getContext(), configId);
            params.putInt(StringDecoder.decode(""), min);//MIN
            params.putInt(StringDecoder.decode(""), max);//MAX
            final StringUtils key = new StringUtils(Strings.nullToEmpty(info.adPositionId), configId);
            final Optional<Integer> nameOptional = Layer.getNameRule().lookup(key);
            if (nameOptional.isPresent()) {
                final int positionIn = nameOptional.get();
                params.putInt(StringDecoder.decode(""), positionIn);
            }
            final Optional<Integer> vipIconOptional = Layer.getVipIconRule().lookup(key);
            if (vipIconOptional.isPresent()) {
                final int vipPositionIn = vipIconOptional.get();
                params.putInt(StringDecoder.decode(""), vipPositionIn);
            }

        }
        double eCpm = info.ecpm;
        if (info.adFormat == AdFormat.BANNER){
            if (_baseAd instanceof BiddingItem) {
                BiddingItem biddingItem = (BiddingItem) _baseAd;
                if (biddingItem.isBiddingSupported()) {
                    eCpm = biddingItem.getBiddingECPM().or(0);
                }
            }
        }
        if (comboDataHolder == 84029557) {
            ScoreRanker.getInstance().recordScore(info.adPositionId, eCpm);
        }
        if (comboDataHolder == 84029813 || comboDataHolder == 84029557) {
            params.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());//排名
        }
        params.putDouble(StringDecoder.decode(""), eCpm);
        int maxECPM = info.adFormat.getCode();
        params.putInt(StringDecoder.decode(""), maxECPM);
        return this;
    }

    public AdRequestBuilder putAdKey(int sequence, String adKey) {
        params.putInt(StringDecoder.decode(""), sequence);
        params.putString(StringDecoder.decode(""), adKey);
        return this;
    }

    @Override
    public void fillParams () {
        if (baseAd != null) {
            if (comboDataHolder == 84029557 || comboDataHolder == 84029813) {
                if (shouldLog()) {
                    ProfileData profileData = baseAd.getResolveAdData();
                    if (profileData != null) {
                        if (!TextUtils.isEmpty(profileData.appId)) {
                            params.putString(StringDecoder.decode(""), profileData.appId);
                        }
                        if (!TextUtils.isEmpty(profileData.appName)) {
                            params.putString(StringDecoder.decode(""), profileData.appName);
                        }
                        if (!TextUtils.isEmpty(profileData.unitId)) {
                            params.putString(StringDecoder.decode(""), profileData.unitId);
                        }
                        if (!TextUtils.isEmpty(profileData.buildId)) {
                            params.putString(StringDecoder.decode(""), profileData.buildId);
                        }
                        if (!TextUtils.isEmpty(profileData.versionCode)) {
                            params.putString(StringDecoder.decode(""), profileData.versionCode);
                        }
                        if (!TextUtils.isEmpty(profileData.model)) {
                            params.putString(StringDecoder.decode(""), profileData.model);
                        }
                        if (!TextUtils.isEmpty(profileData.locale)) {
                            try {
                                params.putDouble(StringDecoder.decode(""), Double.parseDouble(profileData.locale));
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.sessionCount)) {
                            try {
                                params.putInt(StringDecoder.decode(""), Integer.parseInt(profileData.sessionCount));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.deviceRank)) {
                            try {
                                params.putInt(StringDecoder.decode(""), Integer.parseInt(profileData.deviceRank));
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.countryCode)) {
                            params.putString(StringDecoder.decode(""), profileData.countryCode);
                        }
                        if (!TextUtils.isEmpty(profileData.manufacturer)) {
                            params.putString(StringDecoder.decode(""), profileData.manufacturer);
                        }
                        if (!TextUtils.isEmpty(profileData.osName)) {
                            params.putString(StringDecoder.decode(""), profileData.osName);
                        }
                        if (!TextUtils.isEmpty(profileData.osVersion)) {
                            params.putString(StringDecoder.decode(""), profileData.osVersion);
                        }
                        if (!TextUtils.isEmpty(profileData.carrier)) {
                            params.putString(StringDecoder.decode(""), profileData.carrier);
                        }
                        if (!TextUtils.isEmpty(profileData.timeZoneOffset)) {
                            try {
                                params.putInt(StringDecoder.decode(""), Integer.parseInt(profileData.timeZoneOffset));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.countryName)) {
                            params.putString(StringDecoder.decode(""), profileData.countryName);
                        }
                        if (!TextUtils.isEmpty(profileData.priceFloor)) {
                            try {
                                params.putDouble(StringDecoder.decode(""), Double.parseDouble(profileData.priceFloor));
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.networkType)) {
                            params.putString(StringDecoder.decode(""), profileData.networkType);
                        }
                        if (!TextUtils.isEmpty(profileData.langCode)) {
                            params.putString(StringDecoder.decode(""), profileData.langCode);
                        }
                        if (!TextUtils.isEmpty(profileData.ipAddress)) {
                            params.putString(StringDecoder.decode(""), profileData.ipAddress);
                        }
                        if (!TextUtils.isEmpty(profileData.serial)) {
                            params.putString(StringDecoder.decode(""), profileData.serial);
                        }
                        if (!TextUtils.isEmpty(profileData.latitude)) {
                            try {
                                params.putDouble(StringDecoder.decode(""), Double.parseDouble(profileData.latitude));
                            } catch (NumberFormatException e) {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }
    }


    public final boolean shouldLog() {
        if (requestInfo == null) return false;
        return DefaultPrefs.getPrefs(AppInfoFacade.getContext()).isAdTypeEnabled(requestInfo.adType);
    }
}
