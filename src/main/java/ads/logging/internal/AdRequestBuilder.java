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
public class AdRequestBuilder extends ActionEvent {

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
        bundle.putString(StringDecoder.decode(""), info.adId);
        bundle.putString(StringDecoder.decode(""), info.adPositionId);
        bundle.putString(StringDecoder.decode(""), info.requestId);
        bundle.putLong(StringDecoder.decode(""), requestTImeMills);
        if (!TextUtils.isEmpty(info.floorPrice)) {
            bundle.putString(StringDecoder.decode(""), info.floorPrice);
        } else {
            bundle.putString(StringDecoder.decode(""), info.price + "");
        }
        bundle.putString(StringDecoder.decode(""), info.adNetworkName);
        bundle.putString(StringDecoder.decode(""), info.cacheExpireMs+"");

        bundle.putString(StringDecoder.decode(""), info.style.ordinal()+"");// style
        bundle.putString(StringDecoder.decode(""), isRequest? StringDecoder.decode(""): StringDecoder.decode(""));
        if(info.style == AdStyle.BIDDING) {// bidding
            bundle.putString(StringDecoder.decode(""), info.adFormat+"");
        }

        String advertisingId = DeviceIds.getOaid();
        if (!TextUtils.isEmpty(advertisingId))
            bundle.putString(StringDecoder.decode(""), advertisingId);
        String androidId = DeviceIds.getAndroidId();
        if (!TextUtils.isEmpty(androidId))
            bundle.putString(StringDecoder.decode(""), androidId);


        if (eventCode == 84029557
                || eventCode == 84029813) {
            if (!TextUtils.isEmpty(info.sourceAppId))
                bundle.putString(StringDecoder.decode(""), info.sourceAppId);
            if (!TextUtils.isEmpty(info.sourceName))
                bundle.putString(StringDecoder.decode(""), info.sourceName);
            if (!TextUtils.isEmpty(info.adUnitId))
                bundle.putString(StringDecoder.decode(""), info.adUnitId);
            if (info.ecpm != 0)
                bundle.putDouble(StringDecoder.decode(""), info.ecpm);
        }

        Optional<String> adTitleOptional = info.getAdTitleOptional();
        if (adTitleOptional.isPresent())
            bundle.putString(StringDecoder.decode(""), adTitleOptional.get());
        Optional<String> adDescriptionOptional = info.getAdDescriptionOptional();
        if (adDescriptionOptional.isPresent())
            bundle.putString(StringDecoder.decode(""), adDescriptionOptional.get());

        if (eventCode == 84029557) {
            final int configId = info.ecpm;
            final int min = DailyCounter.incrementCount(AppInfoFacade.getContext(), configId);
            final int max = DailyCounter.addLegacyCount(AppInfoFacade.getContext(), configId);
            bundle.putInt(StringDecoder.decode(""), min);//MIN
            bundle.putInt(StringDecoder.decode(""), max);//MAX
            final Identifier key = new Identifier(Strings.nullToEmpty(info.adPositionId), configId);
            final Optional<Integer> nameOptional = ListRule.createDefaultRule().find(key);
            if (nameOptional.isPresent()) {
                final int positionIn = nameOptional.get();
                bundle.putInt(StringDecoder.decode(""), positionIn);
            }
            final Optional<Integer> vipIconOptional = ListRule.createIncrementRule().find(key);
            if (vipIconOptional.isPresent()) {
                final int vipPositionIn = vipIconOptional.get();
                bundle.putInt(StringDecoder.decode(""), vipPositionIn);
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
        if (eventCode == 84029557) {
            ScoreRanker.getInstance().recordScore(info.adPositionId, eCpm);
        }
        if (eventCode == 84029813 || eventCode == 84029557) {
            bundle.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());//排名
        }
        bundle.putDouble(StringDecoder.decode(""), eCpm);
        int maxECPM = info.adFormat.getValue();
        bundle.putInt(StringDecoder.decode(""), maxECPM);
        return this;
    }

    public AdRequestBuilder putAdKey(int sequence, String adKey) {
        bundle.putInt(StringDecoder.decode(""), sequence);
        bundle.putString(StringDecoder.decode(""), adKey);
        return this;
    }

    @Override
    public void onCustomEvent() {
        if (baseAd != null) {
            if (eventCode == 84029557 || eventCode == 84029813) {
                if (shouldLog()) {
                    ProfileData profileData = baseAd.getResolveAdData();
                    if (profileData != null) {
                        if (!TextUtils.isEmpty(profileData.appId)) {
                            bundle.putString(StringDecoder.decode(""), profileData.appId);
                        }
                        if (!TextUtils.isEmpty(profileData.appName)) {
                            bundle.putString(StringDecoder.decode(""), profileData.appName);
                        }
                        if (!TextUtils.isEmpty(profileData.unitId)) {
                            bundle.putString(StringDecoder.decode(""), profileData.unitId);
                        }
                        if (!TextUtils.isEmpty(profileData.buildId)) {
                            bundle.putString(StringDecoder.decode(""), profileData.buildId);
                        }
                        if (!TextUtils.isEmpty(profileData.versionCode)) {
                            bundle.putString(StringDecoder.decode(""), profileData.versionCode);
                        }
                        if (!TextUtils.isEmpty(profileData.model)) {
                            bundle.putString(StringDecoder.decode(""), profileData.model);
                        }
                        if (!TextUtils.isEmpty(profileData.locale)) {
                            try {
                                bundle.putDouble(StringDecoder.decode(""), Double.parseDouble(profileData.locale));
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.sessionCount)) {
                            try {
                                bundle.putInt(StringDecoder.decode(""), Integer.parseInt(profileData.sessionCount));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.deviceRank)) {
                            try {
                                bundle.putInt(StringDecoder.decode(""), Integer.parseInt(profileData.deviceRank));
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.countryCode)) {
                            bundle.putString(StringDecoder.decode(""), profileData.countryCode);
                        }
                        if (!TextUtils.isEmpty(profileData.manufacturer)) {
                            bundle.putString(StringDecoder.decode(""), profileData.manufacturer);
                        }
                        if (!TextUtils.isEmpty(profileData.osName)) {
                            bundle.putString(StringDecoder.decode(""), profileData.osName);
                        }
                        if (!TextUtils.isEmpty(profileData.osVersion)) {
                            bundle.putString(StringDecoder.decode(""), profileData.osVersion);
                        }
                        if (!TextUtils.isEmpty(profileData.carrier)) {
                            bundle.putString(StringDecoder.decode(""), profileData.carrier);
                        }
                        if (!TextUtils.isEmpty(profileData.timeZoneOffset)) {
                            try {
                                bundle.putInt(StringDecoder.decode(""), Integer.parseInt(profileData.timeZoneOffset));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.countryName)) {
                            bundle.putString(StringDecoder.decode(""), profileData.countryName);
                        }
                        if (!TextUtils.isEmpty(profileData.priceFloor)) {
                            try {
                                bundle.putDouble(StringDecoder.decode(""), Double.parseDouble(profileData.priceFloor));
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!TextUtils.isEmpty(profileData.networkType)) {
                            bundle.putString(StringDecoder.decode(""), profileData.networkType);
                        }
                        if (!TextUtils.isEmpty(profileData.langCode)) {
                            bundle.putString(StringDecoder.decode(""), profileData.langCode);
                        }
                        if (!TextUtils.isEmpty(profileData.ipAddress)) {
                            bundle.putString(StringDecoder.decode(""), profileData.ipAddress);
                        }
                        if (!TextUtils.isEmpty(profileData.serial)) {
                            bundle.putString(StringDecoder.decode(""), profileData.serial);
                        }
                        if (!TextUtils.isEmpty(profileData.latitude)) {
                            try {
                                bundle.putDouble(StringDecoder.decode(""), Double.parseDouble(profileData.latitude));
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
        return DefaultPrefs.getInstance(AppInfoFacade.getContext()).isAdTypeEnabled(requestInfo.adType);
    }
}
