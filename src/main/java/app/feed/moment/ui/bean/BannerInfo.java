/*
 * Holds a banner entry as an integer type tag and a non-null payload; promotion payloads get type
 * 0.
 */
package app.feed.moment.ui.bean;

import kotlin.jvm.internal.Intrinsics;

public final class BannerInfo {
    public int type;
    public Object data;

    public BannerInfo(int i,  Object obj) {
        // A null payload throws here, naming data, before any field is assigned.
        Intrinsics.checkNotNullParameter(obj, "data");
        this.type = i;
        this.data = obj;
    }

    public final int getType() {
        return type;
    }


    public String toString() {
        return "BannerInfoBean(type=" + this.type + ", data=" + this.data + ")";
    }

    public final Object getData() {
        return this.data;
    }

    public BannerInfo( app.promotion.PromotionInfo bannerInfo) {
        // A null promotion already fails inside this delegated call, before the check below runs.
        this(0, bannerInfo);
        Intrinsics.checkNotNullParameter(bannerInfo, "infoBean");
    }
}
