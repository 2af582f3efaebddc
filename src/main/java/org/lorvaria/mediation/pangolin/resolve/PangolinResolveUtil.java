package org.lorvaria.mediation.pangolin.resolve;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ProfileData;

import app.camera.core.StringDecoder;

public class PangolinResolveUtil {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public static ProfileData resolveFullVideoAdInfo(TTFullScreenVideoAd ttFullScreenVideoAd) {
        ProfileData profileData = null;
        if (null == ttFullScreenVideoAd) {
            return profileData;
        }
        try {
            Field mAd = ttFullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
            mAd.setAccessible(true);
            Object ttAppDownloadObject = mAd.get(ttFullScreenVideoAd);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }

    public static ProfileData resolveInterstitialExpressAdInfo(TTNativeExpressAd ad) {
        ProfileData profileData = null;
        if (null == ad) {
            return profileData;
        }
        try {
            Field mAd = ad.getClass().getDeclaredField(StringDecoder.decode(""));
            mAd.setAccessible(true);
            Object ttAppDownloadObject = mAd.get(ad);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }


    public static ProfileData resolveNativeBannerAdInfo(TTNativeAd ttFeedAd) {
        ProfileData profileData = null;
        if (null == ttFeedAd) {
            return profileData;
        }
        try {
            Field mListenerField = ttFeedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            if (!mListenerField.isAccessible()) {
                mListenerField.setAccessible(true);
            }
            Object ttAppDownloadObject = mListenerField.get(ttFeedAd);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }

    public static ProfileData resolveNativeDrawAdInfo(TTDrawFeedAd NativeAd) {
        ProfileData profileData = null;
        if (null == NativeAd) {
            return profileData;
        }
        try {
            Field mListenerField = NativeAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            mListenerField.setAccessible(true);
            Object ttAppDownloadObject = mListenerField.get(NativeAd);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }

    public static ProfileData resolveNativeExpressAdInfo(TTNativeExpressAd expressAd) {
        ProfileData profileData = null;
        if (null == expressAd) {
            return profileData;
        }
        try {


            Field mListenerField = null;
            // the field may be declared on the class itself or on one of its two superclasses
            try {
                mListenerField = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
            } catch (NoSuchFieldException exception) {
                exception.printStackTrace();
                try {
                    mListenerField = expressAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
                } catch (NoSuchFieldException exceptionchild) {
                    exceptionchild.printStackTrace();
                    mListenerField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
                }

            }
            mListenerField.setAccessible(true);
            Object ttAppDownloadObject = mListenerField.get(expressAd);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }

    public static ProfileData commonPrase(Method method, Object object) throws IllegalAccessException, InvocationTargetException, JSONException {
        ProfileData profileData = null;
        JSONObject jsonObject = (JSONObject) method.invoke(object);
        if (null != jsonObject) {
            profileData = new ProfileData();
            if (jsonObject.has(StringDecoder.decode(""))) {
                String fields1 = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(fields1)) {
                    profileData.info1 = fields1;
                }

            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                String fields2 = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(fields2)) {
                    profileData.info2 = fields2;
                }
            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                JSONObject fields3JsonObject = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (fields3JsonObject.has(StringDecoder.decode(""))) {
                    String fields3JsonObjectValue = fields3JsonObject.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields3JsonObjectValue)) {
                        profileData.osVersion = fields3JsonObjectValue;
                    }
                }
                if (fields3JsonObject.has(StringDecoder.decode(""))) {
                    String fields3JsonObjectValue = fields3JsonObject.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields3JsonObjectValue)) {
                        profileData.info3 = fields3JsonObjectValue;
                    }
                }
                if (fields3JsonObject.has(StringDecoder.decode(""))) {
                    String fields3JsonObjectValue = fields3JsonObject.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields3JsonObjectValue)) {
                        profileData.info4 = fields3JsonObjectValue;
                    }
                }

                if (fields3JsonObject.has(StringDecoder.decode(""))) {
                    String fields3JsonObjectValue = fields3JsonObject.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields3JsonObjectValue)) {
                        profileData.info5 = fields3JsonObjectValue;
                    }
                }
                if (fields3JsonObject.has(StringDecoder.decode(""))) {
                    String fields3JsonObjectValue = fields3JsonObject.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields3JsonObjectValue)) {
                        profileData.info6 = fields3JsonObjectValue;
                    }
                }

                if (fields3JsonObject.has(StringDecoder.decode("")) && fields3JsonObject.has(StringDecoder.decode(""))) {
                    String fields3JsonObjectValueBrand = fields3JsonObject.getString(StringDecoder.decode(""));
                    String fields3JsonObjectValueModel = fields3JsonObject.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields3JsonObjectValueBrand) && !TextUtils.isEmpty(fields3JsonObjectValueModel)) {

                        profileData.serial = fields3JsonObjectValueBrand + StringDecoder.decode("") + fields3JsonObjectValueModel;
                    }
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                String fields4 = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(fields4)) {
                    profileData.buildId = fields4;
                }
            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                JSONArray fields5JSONArray = jsonObject.getJSONArray(StringDecoder.decode(""));
                if (null != fields5JSONArray && fields5JSONArray.length() > 0) {
                    JSONObject fields5JsonObjectFirst = fields5JSONArray.getJSONObject(0);
                    if (null != fields5JsonObjectFirst && fields5JsonObjectFirst.has(StringDecoder.decode(""))) {
                        String fields5JsonObjectFirstApiName = fields5JsonObjectFirst.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(fields5JsonObjectFirstApiName)) {
                            profileData.info7 = fields5JsonObjectFirstApiName;

                        }
                    }
                    if (null != fields5JsonObjectFirst && fields5JsonObjectFirst.has(StringDecoder.decode("")) && fields5JsonObjectFirst.has(StringDecoder.decode(""))) {
                        String fields5JsonObjectFirstIP = fields5JsonObjectFirst.getString(StringDecoder.decode(""));

                        String fields5JsonObjectFirstPort = fields5JsonObjectFirst.getString(StringDecoder.decode(""));

                        if (!TextUtils.isEmpty(fields5JsonObjectFirstIP) && !TextUtils.isEmpty(fields5JsonObjectFirstPort)) {
                            profileData.info8 = fields5JsonObjectFirstIP + StringDecoder.decode("") + fields5JsonObjectFirstPort;
                        }
                    }
                }

            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                JSONObject fields6JsonObjectFirst = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (null != fields6JsonObjectFirst && fields6JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields6JsonObjectFirstApiName = fields6JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields6JsonObjectFirstApiName)) {
                        profileData.info9 = fields6JsonObjectFirstApiName;

                    }
                }
                if (null != fields6JsonObjectFirst && fields6JsonObjectFirst.has(StringDecoder.decode("")) && fields6JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields6JsonObjectFirstIP = fields6JsonObjectFirst.getString(StringDecoder.decode(""));

                    String fields6JsonObjectFirstPort = fields6JsonObjectFirst.getString(StringDecoder.decode(""));

                    if (!TextUtils.isEmpty(fields6JsonObjectFirstIP) && !TextUtils.isEmpty(fields6JsonObjectFirstPort)) {
                        profileData.info10 = fields6JsonObjectFirstIP + StringDecoder.decode("") + fields6JsonObjectFirstPort;
                    }
                }

            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                JSONObject fields9JsonObjectFirst = jsonObject.getJSONObject(StringDecoder.decode(""));

                if (null != fields9JsonObjectFirst && fields9JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields9JsonObjectFirstProcessCpuLoad = fields9JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields9JsonObjectFirstProcessCpuLoad)) {
                        profileData.info11 = fields9JsonObjectFirstProcessCpuLoad;
                    }
                }
            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                JSONObject fields7JsonObjectFirst = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (null != fields7JsonObjectFirst && fields7JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields7JsonObjectFirstPackageName= fields7JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields7JsonObjectFirstPackageName)) {
                        profileData.info12 = fields7JsonObjectFirstPackageName;
                    }
                }

                if (null != fields7JsonObjectFirst && fields7JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields7JsonObjectFirstPackageNameSize= fields7JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields7JsonObjectFirstPackageNameSize)) {
                        profileData.info13 = fields7JsonObjectFirstPackageNameSize;
                    }
                }
                if (null != fields7JsonObjectFirst && fields7JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields7JsonObjectFirstManufacturer= fields7JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields7JsonObjectFirstManufacturer)) {
                        profileData.manufacturer = fields7JsonObjectFirstManufacturer;
                    }
                }
                if (null != fields7JsonObjectFirst && fields7JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields7JsonObjectFirstLocale= fields7JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields7JsonObjectFirstLocale)) {
                        profileData.locale = fields7JsonObjectFirstLocale;
                    }
                }
                if (null != fields7JsonObjectFirst && fields7JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields7JsonObjectFirstVersionCodeme= fields7JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields7JsonObjectFirstVersionCodeme)) {
                        profileData.info14 = fields7JsonObjectFirstVersionCodeme;
                    }
                }
                if (null != fields7JsonObjectFirst && fields7JsonObjectFirst.has(StringDecoder.decode(""))) {
                    String fields7JsonObjectFirstVersionName= fields7JsonObjectFirst.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields7JsonObjectFirstVersionName)) {
                        profileData.info15 = fields7JsonObjectFirstVersionName;
                    }
                }

            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                String fields11 = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(fields11)) {
                    profileData.info16 = fields11;
                }
            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                String fields12 = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(fields12)) {
                    profileData.info17 = fields12;
                }
            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                JSONObject fields13JsonObject = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (null != fields13JsonObject && fields13JsonObject.has(StringDecoder.decode(""))) {
                 String fields13Codec = fields13JsonObject.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(fields13Codec)){
                        profileData.info18 = fields13Codec;
                    }
                }
            }
        }
        return profileData;
    }

    public static ProfileData resolveNativeFeedAdInfo(TTFeedAd ttFeedAd) {
        ProfileData profileData = null;
        if (null == ttFeedAd) {
            return profileData;
        }
        try {
            Field mListenerField = ttFeedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            if (!mListenerField.isAccessible()) {
                mListenerField.setAccessible(true);
            }
            Object ttAppDownloadObject = mListenerField.get(ttFeedAd);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }


    public static ProfileData resolvePangolinBannerAdInfo(TTBannerAd ad) {
        ProfileData profileData = null;
        if (null == ad) {
            return profileData;
        }
        try {
            Field mAd = ad.getClass().getDeclaredField(StringDecoder.decode(""));
            mAd.setAccessible(true);
            Object ttAppDownloadObject = mAd.get(ad);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }

    public static ProfileData resolveRewardAdInfo(TTRewardVideoAd ttRewardVideoAd) {
        ProfileData profileData = null;
        if (null == ttRewardVideoAd) {
            return profileData;
        }
        try {
            Field mAd = ttRewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
            mAd.setAccessible(true);
            Object ttAppDownloadObject = mAd.get(ttRewardVideoAd);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }

    public static ProfileData resolveSplashAdInfo(TTSplashAd ttSplashAd) {
        ProfileData profileData = null;
        try {
            Field mSplashAdField = ttSplashAd.getClass().getDeclaredField(StringDecoder.decode(""));
            mSplashAdField.setAccessible(true);
            Object ttAppDownloadObject = mSplashAdField.get(ttSplashAd);
            Method getProfileMethod = ttAppDownloadObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!getProfileMethod.isAccessible()) {
                getProfileMethod.setAccessible(true);
            }
            profileData = commonPrase(getProfileMethod, ttAppDownloadObject);


        } catch (Exception e) {
            // reflection failed; no data available
        }
        return profileData;
    }


}
