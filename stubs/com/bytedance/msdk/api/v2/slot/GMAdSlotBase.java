// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.slot.GMAdSlotBase (not served by any registry): the settings of a request, shared by every slot kind.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

public class GMAdSlotBase {
    public int width;
    public int height;
    public int adCount = 1;
    public boolean muted;
    public float volume;
    public boolean bidNotify;
    public int downloadType;
    public int orientation;
    public String userId;
    public String rewardName;
    public int rewardAmount;
    public Map<String, String> customData;
    public int adStyleType;
    public int timeOut;
    public GMAdSlotGDTOption gdtOption;
    public GMAdSlotBaiduOption baiduOption;
    public Object admobNativeAdOptions;

    public int getAdCount() {
        return adCount;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B, S>, S extends GMAdSlotBase> {
        protected final S slot;

        protected Builder(S slot) {
            this.slot = slot;
        }

        public B setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return (B) this; }
        /**
         * The size is ignored in this stub, while the SDK's builder stores it on the slot.
         */
        public B setBannerSize(int size) { return (B) this; }
        public B setAdCount(int count) { slot.adCount = count; return (B) this; }
        public B setMuted(boolean muted) { slot.muted = muted; return (B) this; }
        public B setVolume(float volume) { slot.volume = volume; return (B) this; }
        public B setBidNotify(boolean notify) { slot.bidNotify = notify; return (B) this; }
        public B setDownloadType(int type) { slot.downloadType = type; return (B) this; }
        public B setOrientation(int orientation) { slot.orientation = orientation; return (B) this; }
        public B setUserID(String userId) { slot.userId = userId; return (B) this; }
        public B setRewardName(String name) { slot.rewardName = name; return (B) this; }
        public B setRewardAmount(int amount) { slot.rewardAmount = amount; return (B) this; }
        public B setCustomData(Map<String, String> data) { slot.customData = data; return (B) this; }
        public B setAdStyleType(int type) { slot.adStyleType = type; return (B) this; }
        public B setTimeOut(int ms) { slot.timeOut = ms; return (B) this; }
        /**
         * These five setters ignore their argument here; the SDK's builder records each setting on
         * the slot for the request.
         */
        public B setUseSurfaceView(boolean use) { return (B) this; }
        public B setAllowShowCloseBtn(boolean allow) { return (B) this; }
        public B setSplashPreLoad(boolean preload) { return (B) this; }
        public B setSplashButtonType(int type) { return (B) this; }
        public B setSplashShakeButton(boolean shake) { return (B) this; }
        public B setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return (B) this; }
        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return (B) this; }
        public B setAdmobNativeAdOptions(Object options) { slot.admobNativeAdOptions = options; return (B) this; }

        public S build() {
            return slot;
        }
    }
}
