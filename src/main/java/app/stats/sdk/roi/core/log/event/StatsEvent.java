/*
 * Builds analytics event records and turns them into JSON. An ad event starts in buildAdEvent,
 * which takes the event id from the proxy and fixes the type to "ad". Its getters fill the event
 * info, and its extras plus shared constant params fill the event extension; user info is left
 * null. Each instance records its creation time and a debug block when it is constructed, while
 * toJson adds app info only when it is called. Failures while filling any JSON object are
 * swallowed, leaving that object partly filled.
 */
package app.stats.sdk.roi.core.log.event;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.stats.host.HostInfo;
import app.stats.sdk.roi.core.ad.event.model.AdConfigProxy;
import app.stats.sdk.roi.core.debug.DebugConfig;
import app.stats.sdk.roi.core.log.info.AppInfoProvider;
import app.stats.sdk.roi.core.log.info.ExtraParams;
import app.stats.sdk.roi.core.log.util.RoiStatsLog;
import app.stats.sdk.roi.core.log.util.AidHolder;

public final class StatsEvent {
    public String eventId;      // 事件 Id
     public String eventType;  // 事件类型
      public JSONObject eventInfo; // 事件内容
    public JSONObject eventExt;  // 事件附件信息
    public JSONObject userInfo; // 用户信息
     /**
      * Decimal string of epoch milliseconds, fixed when the object is created rather than when it
      * is serialized.
      */
     public String eventTime = "" + System.currentTimeMillis();
    public JSONObject debugInfo;
    public StatsEvent() {
        // Built eagerly, so the debug flag and both ids reflect their values at construction time.
        debugInfo = selfAppDebugInfo();
    }
    public static StatsEvent create(String eventId, String eventType, JSONObject eventInfo, JSONObject eventExt,
                                    JSONObject userInfo) {
        StatsEvent data = new StatsEvent();
        data.eventId = eventId;
        data.eventType = eventType;
        data.eventInfo = eventInfo;
        data.eventExt = eventExt;
        data.userInfo = userInfo;
        return data;
    }

    //onAdEvent
    public static StatsEvent buildAdEvent(AdConfigProxy adEvent) {
        return StatsEvent.create(adEvent.getEventId(), "ad", buildAdInfo(adEvent), buildDebugInfo(adEvent), null);
    }

    public static JSONObject buildAdInfo(AdConfigProxy adEvent) {
        JSONObject adInfo = new JSONObject();
        try {
            adInfo.put("statisticssdk_ad_id",adEvent.getEventType());
            adInfo.put("ad_placement_id",adEvent.getPlacementId());
            // A null getter result becomes "" so the key stays present, because putting null into
            // a JSONObject drops the key.
            adInfo.put("ad_operate",adEvent.getAdapter() == null ? "" : adEvent.getAdapter());
            adInfo.put("ad_type",adEvent.getAdType());
            adInfo.put("ad_resource_type",adEvent.getThirdSdkVersion());
            adInfo.put("ad_adn",adEvent.getAdEvent() == null ? "" : adEvent.getAdEvent());
            // The Boolean is encoded as a number: TRUE gives 1 and FALSE gives 0, while null gives
            // "".
            adInfo.put("if_price",adEvent.getIfPrice() == null ? "" : adEvent.getIfPrice() ? 1 : 0);
            adInfo.put("ad_price",adEvent.getUnionType());
            adInfo.put("ad_union_type",adEvent.getToast() == null ? "" : adEvent.getToast());
            adInfo.put("ad_third_sdk_version",adEvent.getResourceType());
            adInfo.put("statisticssdk_first_channel",adEvent.getAdConfig() != null ? adEvent.getAdConfig() : "");
            adInfo.put("statisticssdk_second_channel",adEvent.getAdId());
        } catch (Exception e) {
        }
        // Runs after the try block, so a partly filled object is still logged and returned.
        RoiStatsLog.log("UROIStatsSdk", "onAdEvent", adInfo);
        return adInfo;
    }

    public static JSONObject buildDebugInfo(AdConfigProxy adEvent) {
        Map<String, Object> customParams =  adEvent.getExtras();
        Map constParams = ExtraParams.getExtraParams();
        JSONObject debugInfo = new JSONObject();
        // Extras are copied first; a throw partway through stops this loop but keeps the keys
        // already copied.
        if (customParams != null) {
            try {
                if (customParams.size() > 0) {
                    for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                        String key = entry.getKey();
                        debugInfo.put(key, entry.getValue());
                    }
                }
            } catch (Throwable e) {
            }
        }

        // Constant params are copied after the extras, so on a shared key the constant value
        // overwrites the extra.
        try {
            if (constParams != null && constParams.size() > 0) {
                for (Map.Entry entry : (Set<Map.Entry>) constParams.entrySet()) {
                    String key = (String) entry.getKey();
                    debugInfo.put(key, entry.getValue());
                }
            }
        } catch (Throwable e) {
        }
        return debugInfo;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id_cp", eventId);
            json.put("event_type", eventType);
            json.put("event_info", eventInfo);
            json.put("event_ext", eventExt);
            // For ad events userInfo is null, so the "user_info" key ends up absent from the
            // output.
            json.put("user_info", userInfo);
            json.put("event_time", eventTime);
            json.put("debug_info", debugInfo);
            // Fetched on each call, so repeated serialization can give different app info.
            json.put("app_info", AppInfoProvider.getAppInfo());
        } catch (Throwable e) {
        }
        return json;
    }

    public final JSONObject selfAppDebugInfo() {
        JSONObject debugInfo = new JSONObject();
        try {
            debugInfo.put("is_debug", DebugConfig.isDebug() ? 1 : 0);
            debugInfo.put("self_aid", AidHolder.selfAid);
            debugInfo.put("host_aid", HostInfo.getHostAid());
        } catch (Throwable e) {
        }
        return debugInfo;
    }
}
