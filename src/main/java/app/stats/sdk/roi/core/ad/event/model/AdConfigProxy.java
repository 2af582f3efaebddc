/*
 * Collects the parameters of one ad event through a fluent builder and turns them into an
 * AdConfigProxy value that StatsEvent converts to JSON. Callers chain EditorUtils setters and then
 * call build(), whose constructor copies each builder field through the builder's static getters.
 * The copy is taken once, so later setter calls on the same builder do not change an object
 * already built. The extras map, however, is passed by reference and stays shared between the
 * builder and every object it built. Fields left unset keep the builder defaults: empty strings
 * for most text fields, and null for eventId, eventType, ifPrice and the object-typed fields.
 */
package app.stats.sdk.roi.core.ad.event.model;

import java.util.HashMap;
import java.util.Map;

import app.stats.sdk.roi.core.ad.event.type.AdNetwork;
import app.stats.sdk.roi.core.ad.event.type.AdapterMap;
import app.stats.sdk.roi.core.ad.event.type.ChannelInfo;
import app.stats.sdk.roi.core.ad.event.type.ToastUtil;

public final class AdConfigProxy {

    /**
     * Mutable builder whose setters each assign one field and return this so calls can be chained;
     * one builder may serve several build() calls.
     */
    public static final class EditorUtils {
        public String eventId = null;          // 事件 Id
        public String eventType = null;        // 事件类型
        public String placementId = "";    // 事件参数
        public AdapterMap adapter = null;   // 事件参数
        public String adType = "";   // 事件参数
        public String thirdSdkVersion = "";   // 事件参数
        public AdNetwork adEvent = null;   // 事件参数
        public String unionType = "";   // 事件参数
        public ToastUtil toast = null;   // 事件参数
        /**
         * No setter exists for this field, so it stays an empty string unless a caller assigns the
         * public field directly.
         */
        public String resourceType = "";   // 事件参数
        public ChannelInfo adConfig = null;   // 事件参数
        public String adId = "";   // 事件参数
        /**
         * Tri-state value: StatsEvent writes null as an empty string, true as 1 and false as 0.
         */
        public Boolean ifPrice = null;   // 事件参数
        /**
         * Created once per builder and never replaced; with no setter, callers add entries through
         * extras.put before build().
         */
        public Map<String, Object> extras = new HashMap<>();   // 事件附加参数
        public EditorUtils setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public EditorUtils setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }
        public EditorUtils setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }
        public EditorUtils setAdapter(AdapterMap adapter) {
            this.adapter = adapter;
            return this;
        }
        public EditorUtils setAdType(String adType) {
            this.adType = adType;
            return this;
        }
        public EditorUtils setThirdSdkVersion(String thirdSdkVersion) {
            this.thirdSdkVersion = thirdSdkVersion;
            return this;
        }
        public EditorUtils setAdEvent(AdNetwork adEvent) {
            this.adEvent = adEvent;
            return this;
        }
        public EditorUtils setUnionType(String unionType) {
            this.unionType = unionType;
            return this;
        }
        public EditorUtils setToast(ToastUtil toast) {
            this.toast = toast;
            return this;
        }

        public EditorUtils setAdConfig(ChannelInfo adConfig) {
            this.adConfig = adConfig;
            return this;
        }
        public EditorUtils setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public EditorUtils setIfPrice(Boolean ifPrice) {
            this.ifPrice = ifPrice;
            return this;
        }

        /**
         * Each call yields a new object with a snapshot of the single-valued fields, but all of
         * them share this builder's extras map; for example, build() followed by extras.put("k",
         * 1) leaves k visible in the object already built.
         */
        public AdConfigProxy build() {
            return new AdConfigProxy(this);
        }

        /**
         * The AdConfigProxy constructor reads every field through these static accessors, so a
         * null editor throws NullPointerException here.
         */
        public static String getEventId(EditorUtils editor) {
            return editor.eventId;
        }


        public static String getEventType(EditorUtils editor) {
            return editor.eventType;
        }
        public static String getPlacementId(EditorUtils editor) {
            return editor.placementId;
        }
        public static AdapterMap getAdapter(EditorUtils editor) {
            return editor.adapter;
        }
        public static String getAdType(EditorUtils editor) {
            return editor.adType;
        }
        public static String getThirdSdkVersion(EditorUtils editor) {
            return editor.thirdSdkVersion;
        }
        public static AdNetwork getAdEvent(EditorUtils editor) {
            return editor.adEvent;
        }
        public static String getUnionType(EditorUtils editor) {
            return editor.unionType;
        }
        public static ToastUtil getToast(EditorUtils editor) {
            return editor.toast;
        }
        public static String getResourceType(EditorUtils editor) {
            return editor.resourceType;
        }
        public static ChannelInfo getAdConfig(EditorUtils editor) {
            return editor.adConfig;
        }
        public static String getAdId(EditorUtils editor) {
            return editor.adId;
        }
        public static Boolean getIfPrice(EditorUtils editor) {
            return editor.ifPrice;
        }
        /**
         * Returns the raw Map type, which the constructor assigns to a Map<String, Object> field
         * through an unchecked conversion.
         */
        public static Map getExtras(EditorUtils editor) {
            return editor.extras;
        }
    }


      public String eventId;      // 事件 Id
 public String eventType;  // 事件类型
 public String placementId;    // 事件参数
 public AdapterMap adapter;   // 事件参数
  public String adType;   // 事件参数
 public String thirdSdkVersion;   // 事件参数
public AdNetwork adEvent;
    public String unionType;   // 事件参数
    public ToastUtil toast;
    public String resourceType;
   public ChannelInfo adConfig;
    public String adId;
    public Boolean ifPrice;   // 事件参数
    public Map<String, Object> extras; // 事件扩展参数

    /**
     * Public, so it can be called without build(); fields are copied as they are, with no checks,
     * so nulls pass through unchanged.
     */
    public AdConfigProxy(EditorUtils editor) {
        this.eventId = EditorUtils.getEventId(editor);
        this.eventType = EditorUtils.getEventType(editor);
        this.placementId = EditorUtils.getPlacementId(editor);
        this.adapter = EditorUtils.getAdapter(editor);
        this.adType = EditorUtils.getAdType(editor);
        this.thirdSdkVersion = EditorUtils.getThirdSdkVersion(editor);
        this.adEvent = EditorUtils.getAdEvent(editor);
        this.unionType = EditorUtils.getUnionType(editor);
        this.toast = EditorUtils.getToast(editor);
        this.resourceType = EditorUtils.getResourceType(editor);
        this.adConfig = EditorUtils.getAdConfig(editor);
        this.adId = EditorUtils.getAdId(editor);
        this.ifPrice = EditorUtils.getIfPrice(editor);
        this.extras = EditorUtils.getExtras(editor);
    }

    public AdapterMap getAdapter() {
        return adapter;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdId() {
        return adId;
    }

    public String getUnionType() {
        return unionType;
    }

    public String getAdType() {
        return adType;
    }

    public Boolean getIfPrice() {
        return ifPrice;
    }

    public ToastUtil getToast() {
        return toast;
    }

    public ChannelInfo getAdConfig() {
        return adConfig;
    }

    public AdNetwork getAdEvent() {
        return adEvent;
    }

    /**
     * Returns the live map shared with the builder, not a copy; StatsEvent.buildDebugInfo reads it
     * as the event's custom params.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getEventType() {
        return eventType;
    }

    public String getThirdSdkVersion() {
        return thirdSdkVersion;
    }

    public String getEventId() {
        return eventId;
    }

    public String getResourceType() {
        return resourceType;
    }
}
