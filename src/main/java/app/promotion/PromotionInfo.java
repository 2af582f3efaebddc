package app.promotion;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import com.lanvorio.mmcameracts.R;
import app.camera.PortraitWarmup;
import app.camera.core.EditorApps;
import app.common.util.AppInfoFacade;
import app.deeplink.DeepLinkManager;
import deeplink.DeepLinkLauncher;
import app.ui.InstagramLinks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class PromotionInfo implements Serializable {
    public static final Companion Companion = new Companion(null);
    public String link;
    public boolean supportUgc;
    public Integer operationType;
    public Long publishEnd;
    public Long publishStart;
    public String icon;
    public String title;
    public String des;
    public String bannerUrl;
    public String extraName;
    public Float ratio;
    public Integer bannerActivityId;
    public int type;
    public String bgColor;

    /**
     * A null object leaves every field null, and supportUgc false.
     */
    public PromotionInfo(JSONObject jsonObject) {
        // This default is always overwritten below, so a null object leaves ratio null.
        this.ratio = 1f;
        // optInt gives 0 for a missing key, so a missing operationType becomes 0, the tutorial
        // type, not null.
        this.bannerActivityId = jsonObject == null ? null : Integer.valueOf(jsonObject.optInt("bannerActivityId"));
        this.title = jsonObject == null ? null : jsonObject.optString("title");
        this.bannerUrl = jsonObject == null ? null : jsonObject.optString("bannerUrl");
        this.icon = jsonObject == null ? null : jsonObject.optString("icon");
        String lang = jsonObject == null ? null : jsonObject.optString("language");
        this.des = jsonObject == null ? null : jsonObject.optString("des");
        this.operationType = jsonObject == null ? null : Integer.valueOf(jsonObject.optInt("operationType"));
        this.link = jsonObject == null ? null : jsonObject.optString("link");
        String buttonText = jsonObject == null ? null : jsonObject.optString("buttonText");
        // Missing publish times read as 0. With both at 0, isInTimeRange fails because 0 >= 0, so
        // such an ad is never available.
        this.publishStart = jsonObject == null ? null : Long.valueOf(jsonObject.optLong("publishStart"));
        this.publishEnd = jsonObject == null ? null : Long.valueOf(jsonObject.optLong("publishEnd"));
        Integer supportUGC = jsonObject == null ? null : Integer.valueOf(jsonObject.optInt("supportUGC"));
        // Only the value 2 turns UGC support on. 0, 1 or a missing key leave it off.
        this.supportUgc = supportUGC != null && supportUGC.intValue() == 2;
        // A missing or non-numeric ratio becomes NaN, not 1.
        this.ratio = jsonObject == null ? null : Float.valueOf((float) jsonObject.optDouble("ratio"));
        // The colour values are checked against the #RRGGBB format; a valid background colour is
        // kept, the button colour is not
        String color = jsonObject == null ? null : jsonObject.optString("color");
        if (Intrinsics.areEqual(color == null ? null : Boolean.valueOf(new Regex("^#[0-9a-fA-F]{6}$").matches(color)), true)) {
            this.bgColor = color;
        }
        String buttonColor = jsonObject == null ? null : jsonObject.optString("buttonColor");
        Intrinsics.areEqual(buttonColor == null ? null : Boolean.valueOf(new Regex("^#[0-9a-fA-F]{6}$").matches(buttonColor)), true);
    }

    /**
     * Every field stays null here, including ratio, until the setters fill them.
     */
    public PromotionInfo() {
        this(null);
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getDes() {
        return this.des;
    }

    public final void setDes(String des) {
        this.des = des;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public final void setSupportUgc(boolean supportUgc) {
        this.supportUgc = supportUgc;
    }

    public final boolean isTutorialType() {
        Integer type = this.operationType;
        return (type != null && type.intValue() == 0);
    }

    public final boolean isDeeplinkType() {
        Integer type = this.operationType;
        return (type != null && type.intValue() == 1);
    }

    public final Float getRatio() {
        return this.ratio;
    }

    // Publish times are given in seconds
    public final boolean isInTimeRange() {
        if (this.publishStart != null && this.publishEnd != null) {
            long start = this.publishStart.longValue();
            // An empty or reversed window is rejected. For example, start 100 and end 100 gives
            // false.
            if (start >= this.publishEnd.longValue()) {
                return false;
            }
            // Both bounds are inclusive. An ad starting at the current second still counts as in
            // range.
            if (this.publishStart.longValue() > System.currentTimeMillis() / 1000) {
                return false;
            }
            if (this.publishEnd.longValue() < System.currentTimeMillis() / 1000) {
                return false;
            }
        }
        return true;
    }

    public final boolean isSupportUgc() {
        return this.supportUgc;
    }

    /**
     * An ad is available only when its type is 0..5, its link is non-empty, it is inside its time
     * window and it is not UGC.
     */
    public final boolean isAvailable() {
        Integer type = this.operationType;
        if (type == null) {
            return false;
        }
        if (type.intValue() < 0) {
            return false;
        }
        Integer currentType = this.operationType;
        return currentType.intValue() <= 5 && !TextUtils.isEmpty(this.link) && isInTimeRange() && !this.supportUgc;
    }

    public final void setButtonText(String text) {
    }

    public final void setButtonColor(String color) {
    }

    public final Integer getBannerActivityId() {
        return this.bannerActivityId;
    }

    /**
     * 1 maps to deeplink, 2 to gp and 5 to ins. Anything else, including 0, 3, 4 or null, reports
     * url.
     */
    public final String getLinkType() {
        Integer type = this.operationType;
        return (type == null || type.intValue() != 1) ? (type == null || type.intValue() != 2) ? (type == null || type.intValue() != 5) ? "url" : "ins" : "gp" : "deeplink";
    }

    public final void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    /**
     * Types 3, 4, null and anything above 5 do nothing here, even though isAvailable accepts 3 and
     * 4.
     */
    public final void navigate(Context context, String fromSource) {
        Integer type = this.operationType;
        if (type == null || type.intValue() != 0) {
            if (type == null || type.intValue() != 1) {
                if (type == null || type.intValue() != 2) {
                    // Nothing opens when the link parses to an empty URL.
                    if (type != null && type.intValue() == 5) {
                        String url = InstagramLinks.extractUsername(this.link);
                        if (!TextUtils.isEmpty(url)) {
                            InstagramLinks.openProfile(context, url);
                            return;
                        }
                        return;
                    }
                    return;
                }
                PortraitWarmup.warmUp(context, this.link);
                return;
            }
            DeepLinkManager.Companion manager = DeepLinkManager.INSTANCE;
            String target = this.link;
            // A null link is passed on as an empty string rather than null.
            if (target == null) {
                target = "";
            }
            manager.openDeepLink(target, context, fromSource);
            return;
        }
        // The tutorial type also passes the description to the launcher.
        DeepLinkLauncher.Companion launcher = DeepLinkLauncher.Companion;
        String description = this.des;
        String target = this.link;
        if (target == null) {
            target = "";
        }
        launcher.launch(context, description, target);
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getExtraName() {
        return this.extraName;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The link and type depend on whether the editor app is installed. A web page is used with
         * type 0, otherwise an in-app link with type 1.
         */
        public final PromotionInfo getTutorial() {
            PromotionInfo adConfig = new PromotionInfo();
            adConfig.setTitle("Tutorial");
            if (EditorApps.isInstalled(EditorApps.EditorApp.PICKU)) {
                adConfig.setLink("https://static.tutorial-host.example/guide/tutorial.html");
                adConfig.setDes(AppInfoFacade.getContext().getString(R.string.home_banner_dec));
                adConfig.setOperationType(0);
            } else {
                adConfig.setLink("xapplink://camera.app.example/gallery_page?EnableCameraIcon=true&EDIT_MODE=21");
                adConfig.setDes(AppInfoFacade.getContext().getString(R.string.home_banner_dec));
                adConfig.setOperationType(1);
            }
            adConfig.setButtonText("Check Now");
            adConfig.setSupportUgc(false);
            adConfig.setButtonColor("#000000");
            return adConfig;
        }
    }
}
