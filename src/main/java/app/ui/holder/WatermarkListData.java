package app.ui.holder;

import android.content.Context;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.util.AppInfoFacade;

/**
 * The watermark list's data: the watermarks grouped under their tag names, one group per source in
 * the order of AvatarSource; whether a click needs an unlock first; the text entered for a name
 * watermark.
 */
public final class WatermarkListData {

    private WatermarkListData() {
    }

    /**
     * The fixed entries of each group: "0" (no watermark) and "add" (an own picture) among the
     * pictures, the app's watermark, the name watermark and the social watermark.
     */
    public static Map<String, List<WatermarkBean>> getWatermarks() {
        Context context = AppInfoFacade.getContext();
        Map<String, List<WatermarkBean>> groups = new LinkedHashMap<>();
        groups.put(context.getString(R.string.canvas_watermark_custom),
                group(item(AvatarSource.CUSTOM_IMAGE, "0", 0), item(AvatarSource.CUSTOM_IMAGE, "add", 0)));
        groups.put(context.getString(R.string.canvas_watermark_official),
                group(item(AvatarSource.OFFICIAL, "official", R.drawable.avq)));
        groups.put(context.getString(R.string.canvas_watermark_name),
                group(item(AvatarSource.NAME, "name", 0)));
        groups.put(context.getString(R.string.canvas_watermark_social),
                group(item(AvatarSource.SOCIAL, "social", R.drawable.canvas_watermark_social)));
        return groups;
    }

    /** The "0" entry removes the watermark, which takes an unlock unless ads are removed (VIP). */
    public static boolean interceptClick(WatermarkBean bean) {
        return "0".equals(bean.getId()) && !AdConfig.instance.isAdRemoved();
    }

    /** The name the user entered for the watermark id; empty if none was. */
    public static String getText(String id) {
        return AdConfig.Companion.getDisplayName(id);
    }

    private static WatermarkBean item(AvatarSource source, String id, int iconResId) {
        WatermarkBean bean = new WatermarkBean(source, iconResId, iconResId, SubscribeMode.NONE);
        bean.id = id;
        return bean;
    }

    private static List<WatermarkBean> group(WatermarkBean... items) {
        List<WatermarkBean> list = new ArrayList<>();
        for (WatermarkBean bean : items) {
            list.add(bean);
        }
        return list;
    }
}
