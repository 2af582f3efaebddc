package app.cache.sticker;

import android.content.Context;

import instance.InstanceHolder;
import kotlin.jvm.internal.Intrinsics;
import app.sticker.manager.StickerConfig;

public final class AssetStatsReporter{
    public static final AssetStatsReporter INSTANCE = new AssetStatsReporter();
    /**
     * A null context silently drops the report, but a null materialId or result_code fails before
     * that check.
     */
    public static final void reportAsset(Context context, Integer type, String materialId, long responseTime, String result_code, String errorMessage, String recordEntryId) {
        Intrinsics.checkNotNull(materialId, "materialId");
        Intrinsics.checkNotNull(result_code, "result_code");
        if (context != null) {
            String typeName = getTypeName(type);
            InstanceHolder holder = InstanceHolder.getInstance(context);
            // The "store_asset_item" event always passes null for the argument after errorMessage.
            StickerConfig.getInstance().reportAssetItem("store_asset_item", materialId, typeName, responseTime, result_code, errorMessage, null, holder.getKey(), recordEntryId);
        }

    }

    public static final void reportNetworkMonitor(String url, String method, Integer responseCode, long responseTime, String errorMessage) {
        // A null responseCode is reported as null rather than a string such as "null".
        String responseCodeText = responseCode != null ? String.valueOf(responseCode.intValue()) : null;
        StickerConfig.getInstance().reportNetwork("store_network_monitor", url, method, responseTime, responseCodeText, errorMessage);
    }

    // Maps a material type id to the name used in reports; unknown ids give an empty string.
    public static final String getTypeName(Integer type) {
        // Checks are independent, not else-if; since the ids differ, at most one matches, and a
        // null type yields "".
        String typeName = "";
        if (type != null && type.intValue() == 800000) {
            typeName = "background";
        }

        if (type != null && type.intValue() == 900000) {
            typeName = "sticker";
        }

        if (type != null && type.intValue() == 1000000) {
            typeName = "status";
        }

        if (type != null && type.intValue() == 1100000) {
            typeName = "faceswap";
        }

        if (type != null && type.intValue() == 9007) {
            typeName = "status_text";
        }

        if (type != null && type.intValue() == 8020) {
            typeName = "foreground";
        }

        return typeName;
    }

}
