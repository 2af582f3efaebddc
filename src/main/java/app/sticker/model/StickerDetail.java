/*
 * Serializable detail record for one sticker: identity, display text, preview, banner and origin
 * URLs, price, topic, template type and list order, plus download fields for size, version, local
 * file and readiness. The main constructor fills only the first group; the download fields keep
 * their defaults of 0, null or false until code assigns them, for instance through setFilePath and
 * setReady. Among the constructor-filled fields only note has a setter; the rest are public and
 * can be written directly.
 */
package app.sticker.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerDetail implements Serializable {
    public String itemId;
    public int type;
    public String title;
    public String description;
    public String author;
    public String previewUrl;
    public String bannerUrl;
    public String originUrl;
    public int price;
    public String topicName;
    public int templateType;
    public int orderIndex;
    public String note;
    public String extraNote;

    public final String getItemId() {
        return this.itemId;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final int getTemplateType() {
        return this.templateType;
    }

    public final int getOrderIndex() {
        return this.orderIndex;
    }

    public final String getNote() {
        return this.note;
    }

    /**
     * Accepts null, matching the constructor, which leaves note unchecked.
     */
    public final void setNote(String noteValue) {
        this.note = noteValue;
    }

    public final void setFlag(boolean flagValue) {
    }

    public final String getExtraNote() {
        return this.extraNote;
    }

    /** The downloaded template: its size, version, local file and whether it is ready to apply. */
    public int width;
    public int height;
    public String version;
    public String filePath;
    /**
     * Starts false because the constructor never sets it; only setReady or a direct write changes
     * it.
     */
    public boolean ready;

    /**
     * Reads the same itemId as getItemId.
     */
    public final String getId() {
        return this.itemId;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    /**
     * Unlike StickerItem.setFilePath, this has no null check and accepts null.
     */
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Throws when any of id, title, description, author, the three URLs or topicName is null; the
     * exception names each by the quoted label, such as des for description and preview for
     * previewUrl.
     */
    public StickerDetail(String itemId, int type, String title, String description, String author, String previewUrl, String bannerUrl, String originUrl, int price, String topicName, int templateType, int orderIndex, int reserved0, String note, boolean reservedFlag0, boolean reservedFlag1, String reservedText,String extraNote) {
        Intrinsics.checkNotNullParameter(itemId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "des");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(previewUrl, "preview");
        Intrinsics.checkNotNullParameter(bannerUrl, "banner");
        Intrinsics.checkNotNullParameter(originUrl, "origin");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        this.itemId = itemId;
        this.type = type;
        this.title = title;
        this.description = description;
        this.author = author;
        this.previewUrl = previewUrl;
        this.bannerUrl = bannerUrl;
        this.originUrl = originUrl;
        this.price = price;
        this.topicName = topicName;
        this.templateType = templateType;
        this.orderIndex = orderIndex;
        // Note and extraNote are unchecked and may be null.
        this.note = note;
        this.extraNote = extraNote;
    }

    // Default-argument bridge: each set bit in defaultMask replaces the matching argument with its default.
    public StickerDetail(String itemId, int type, String title, String description, String author, String previewUrl, String bannerUrl, String originUrl, int price, String topicName, int templateType, int orderIndex, int reserved0, String note, boolean reservedFlag0, boolean reservedFlag1, String reservedText,String extraNote, int defaultMask, DefaultConstructorMarker marker) {
        // For example, defaultMask 139264, which is 8192 + 131072, passes null for both note and
        // extraNote and keeps every other argument; only the five bits from 8192 to 131072 are
        // read, so all leading arguments always pass through.
        this(itemId, type, title, description, author, previewUrl, bannerUrl, originUrl, price, topicName, templateType, orderIndex, reserved0, (defaultMask & 8192) != 0 ? null : note, (defaultMask & 16384) != 0 ? false : reservedFlag0, (defaultMask & 32768) != 0 ? false : reservedFlag1, (defaultMask & 65536) != 0 ? null : reservedText, (defaultMask & 131072) != 0 ? null : extraNote);
    }
}
