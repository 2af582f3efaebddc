/*
 * Holds one sticker's metadata for lists and downloads, built either from a feed JSON object or
 * from just an id and local file. Every constructor routes through the sixteen-argument one, which
 * stores the fields and decides availability once: an item with a positive version is looked up in
 * ResourceState by its id, and any other item counts as available. A positive version together
 * with the prepared flag decides isLocked, so setVersion and setPrepared change lock state, while
 * availability only changes through setAvailable. Identity for equals and hashCode is the itemId
 * alone.
 */
package app.sticker.resource.item;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

import app.common.core.model.store.core.ResourceState;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializable sticker record. equals and hashCode both match on itemId, so hash-based
 * collections group equal items.
 */
public class StickerItem implements Serializable {
    /**
     * Nullable: the main constructor stores its collectStatus argument here, so the short
     * constructors leave it null through mask bit 0x8000, while the JSON constructor always boxes
     * a number, 0 when the key is missing.
     */
    public Integer collectStatus;
    public String itemId;
    /**
     * Only the (itemId, placeholder) constructor sets this; every other constructor leaves it
     * false.
     */
    public boolean placeholder;
    /**
     * Computed once in the main constructor from version; setVersion does not recompute it, so
     * only setAvailable changes it afterwards.
     */
    public boolean available;
    public String strategy;
    public String recId;
    public String sessionId;
    /**
     * Positive means a paid item: it makes the constructor consult ResourceState and makes
     * isLocked true until prepared is set.
     */
    public int version;
    public String fileMd5;
    public String fileName;
    /**
     * topicId, type, downloadUrl, thumbnailUrl and stickerType are final and take their values
     * only from the main constructor.
     */
    public final int topicId;
    public String topicName;
    public final int type;
    public String author;
    public String title;
    public String description;
    public final String downloadUrl;
    public final String thumbnailUrl;
    public boolean downloaded;
    public String filePath;
    public final StickerType stickerType;
    /**
     * Ends up holding the constructor's aspectRatio argument, which is 1 in the id-only
     * constructors.
     */
    public int templateType;
    /**
     * Stays 1 unless the JSON constructor overwrites it, where a missing "dimension" key yields 0.
     */
    public int dimension;
    /**
     * Width and height stay 0 except in the JSON constructor, which falls back to 120 by 160.
     */
    public int width;
    public int height;
    public String extraInfo;
    public int iconStatus;
    public boolean prepared;

    /**
     * Delegates with empty strings, NORMAL type, version 0 (so available is true and isLocked is
     * false) and mask 0x8000, so collectStatus ends up null.
     */
    public StickerItem(String itemId, boolean placeholder) {
        this(itemId, 0, "", 0, "", "", "", "", "", false, "", StickerType.NORMAL, 0, 1, null, (Integer) null, 32768, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(itemId, "id");
        this.placeholder = placeholder;
    }

    /**
     * Central constructor; itemId must be assigned before the availability lookup below, which is
     * keyed by it.
     */
    public StickerItem(String itemId, int topicId, String topicName, int type, String author, String title, String description, String downloadUrl, String thumbnailUrl, boolean downloaded, String filePath, StickerType stickerType, int version, int aspectRatio, String extraInfo, Integer collectStatus) {
        Intrinsics.checkNotNullParameter(itemId, "id");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "des");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(stickerType, "stickerType");
        StickerPayType payType = StickerPayType.NONE;
        // templateType and collectStatus are overwritten further down by aspectRatio and the
        // collectStatus argument; only the dimension default of 1 survives here.
        this.templateType = 1;
        this.collectStatus = 0;
        this.dimension = 1;
        this.itemId = itemId;
        this.topicId = topicId;
        this.topicName = topicName;
        this.type = type;
        this.author = author;
        this.title = title;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.downloaded = downloaded;
        this.filePath = filePath;
        this.stickerType = stickerType;
        this.collectStatus = collectStatus;
        this.version = version;
        // Items with a positive value need a stored state lookup; others are always available.
        if (version > 0) {
            // Example: version 3 with an id that ResourceState reports unavailable gives available
            // false; version 0 skips the lookup entirely.
            this.available = ResourceState.isAvailable(itemId);
        } else {
            this.available = true;
        }
        // aspectRatio is stored as the template type; the JSON constructor passes the
        // "templateType" value here.
        this.templateType = aspectRatio;
        this.extraInfo = extraInfo;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final int getTopicId() {
        return this.topicId;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final int getType() {
        return this.type;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final boolean isDownloaded() {
        return this.downloaded;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final StickerType getStickerType() {
        return this.stickerType;
    }

    public final Integer getCollectStatus() {
        return this.collectStatus;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setItemId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.itemId = id;
    }

    public final void setTopicName(String topicNameStr) {
        Intrinsics.checkNotNullParameter(topicNameStr, "<set-?>");
        this.topicName = topicNameStr;
    }

    public final void setTitle(String titleStr) {
        Intrinsics.checkNotNullParameter(titleStr, "<set-?>");
        this.title = titleStr;
    }

    public final void setFilePath(String filePathStr) {
        Intrinsics.checkNotNullParameter(filePathStr, "<set-?>");
        this.filePath = filePathStr;
    }

    public final void setDownloaded(boolean isDownloaded) {
        this.downloaded = isDownloaded;
    }

    public final void setCollectStatus(Integer collectStatus) {
        this.collectStatus = collectStatus;
    }

    public final int getTemplateType() {
        return this.templateType;
    }

    public final void setFlag(boolean flagVal) {
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final boolean isPlaceholder() {
        return this.placeholder;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final void setAvailable(boolean available) {
        this.available = available;
    }

    public final String getStrategy() {
        return this.strategy;
    }

    public final String getRecId() {
        return this.recId;
    }

    /** The feed session that delivered this item. */
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public String toString() {
        // recId is printed under the label recommendId; other fields are left out.
        return "id = " + this.itemId + " , topicId = " + this.topicId + " , recommendId = " + this.recId + " , thumbnailUrl = " + this.thumbnailUrl + " , templateType = " + this.templateType;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final String getFileMd5() {
        return this.fileMd5;
    }

    public final void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public final int getIconStatus() {
        return this.iconStatus;
    }

    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The item's key, its id. */
    public final String getKey() {
        return itemId;
    }

    /** A reward unlocked the item. */
    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /** A paid item (the version slot carries its price) that no reward has unlocked yet. */
    public final boolean isLocked() {
        // Example: version 5 with prepared false gives true, and setPrepared(true) turns it false;
        // version 0 gives false whatever prepared holds.
        return version > 0 && !prepared;
    }

    @Override
    public boolean equals(Object other) {
        // Items with the same itemId are equal even if other fields differ, and two items whose
        // ids are both null are equal too; anything else falls to Object.equals, which is
        // identity, so non-StickerItem arguments yield false.
        if (other instanceof StickerItem) {
            if (this == other) {
                return true;
            }
            if (Intrinsics.areEqual(itemId, ((StickerItem) other).itemId)) {
                return true;
            }
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps two null-id items, equal under equals, in the same
        // bucket.
        return itemId != null ? itemId.hashCode() : 0;
    }

    // Default-argument bridge: bit 0x8000 of defaultMask replaces collectStatus with null.
    public StickerItem(String itemId, int topicId, String topicName, int type, String author, String title, String description, String downloadUrl, String thumbnailUrl, boolean downloaded, String filePath, StickerType stickerType, int version, int aspectRatio, String extraInfo, Integer collectStatus, int defaultMask, DefaultConstructorMarker marker) {
        // Only bit 0x8000 is tested; all other arguments pass through unchanged whatever else
        // defaultMask holds.
        this(itemId, topicId, topicName, type, author, title, description, downloadUrl, thumbnailUrl, downloaded, filePath, stickerType, version, aspectRatio, extraInfo, (defaultMask & 32768) != 0 ? null : collectStatus);
    }

    /**
     * Builds an item from a local file only: URLs and texts are empty, version 0 makes it
     * available and unlocked, and collectStatus is null.
     */
    public StickerItem(String itemId, String filePath, StickerType stickerType) {
        this(itemId, 0, "", 0, "", "", "", "", "", false, filePath, stickerType, 0, 1, null, (Integer) null, 32768, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(itemId, "id");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(stickerType, "type");
    }

    public StickerItem(JSONObject json, int topicId, String categoryName) {
        // Maps id to itemId, name to title, templateUrl to downloadUrl, staticUrl to thumbnailUrl
        // and originUrl to extraInfo. Version becomes the price, except a paid item with price 0
        // or below gets 1: isPayed 1 with price 0 gives 1, isPayed 1 with price 5 gives 5, and a
        // missing price gives 0.
        this(json.optString("id"), topicId, categoryName, 0, "", json.optString("name"), "", json.optString("templateUrl"), json.optString("staticUrl"), false, "", StickerType.NORMAL, json.optInt("isPayed") == 1 && json.optInt("price") <= 0 ? 1 : json.optInt("price"), json.optInt("templateType"), json.optString("originUrl"), Integer.valueOf(json.optInt("collectStatus")));
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        String itemId = json.optString("id");
        Intrinsics.checkNotNullExpressionValue(itemId, "json.optString(\"id\")");
        String title = json.optString("name");
        Intrinsics.checkNotNullExpressionValue(title, "json.optString(\"name\")");
        String downloadUrl = json.optString("templateUrl");
        Intrinsics.checkNotNullExpressionValue(downloadUrl, "json.optString(\"templateUrl\")");
        String thumbnailUrl = json.optString("staticUrl");
        Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "json.optString(\"staticUrl\")");
        // Runs after delegation, so it replaces the default of 1 set in the main constructor.
        this.dimension = json.optInt("dimension");
        // When debugging is on, logs the raw JSON and the parsed dimension under the shared tag.
        if (ResourceDebug.isDebug()) {
            Log.i(ResourceDebug.getTag(), Intrinsics.stringPlus("", json));
            Log.i(ResourceDebug.getTag(), Intrinsics.stringPlus("dimension=", Integer.valueOf(this.dimension)));
        }
        String fileSize = json.optString("fileSize");
        // Zero or negative widths, including a missing key, fall back to 120.
        int optInt = json.optInt("width");
        this.width = optInt;
        if (optInt <= 0) {
            this.width = 120;
        }
        this.fileMd5 = json.optString("fileMd5");
        // Zero or negative heights, including a missing key, fall back to 160.
        int optInt2 = json.optInt("height");
        this.height = optInt2;
        if (optInt2 <= 0) {
            this.height = 160;
        }
        this.iconStatus = json.optInt("iconStatus");
        if (json.optInt("isPayed") == 1) {
            StickerPayType payType;
            switch (json.optInt("payType")) {
                case 1:
                case 2:
                    payType = StickerPayType.SUBSCRIBE;
                    break;
                case 3:
                    payType = StickerPayType.SHARE;
                    break;
                case 4:
                    payType = StickerPayType.INTEREST_AD;
                    break;
                default:
                    payType = StickerPayType.NONE;
                    break;
            }
        }
        // The null fallback leaves strategy and recId null when their keys are missing, unlike the
        // other string fields, which become empty strings.
        this.strategy = json.optString("strategy", (String) null);
        this.recId = json.optString("recId", (String) null);
    }
}
