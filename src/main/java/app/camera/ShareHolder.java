/*
 * Holds share-screen data in static fields, with a singleton holder whose accessors read and write
 * those statics, so every caller sees the same values.
 */
package app.camera;

import app.sticker.resource.item.StickerItem;

import app.data.model.entity.notice.NoticeParams;

public final class ShareHolder {
    public static NoticeParams noticeParams;
    public static StickerItem listItem;
    public static int count;
    public static final ShareHolder holder; // instance for ShareHolder Class

    static {
        holder = new ShareHolder();
    }

    /**
     * Null gives 0; otherwise Integer.parseInt applies, so "42" gives 42 and non-numeric text
     * throws NumberFormatException.
     */
    public final int parseScore(String score) {
        return score == null ? 0 : Integer.parseInt(score);
    }

    public final NoticeParams getNoticeParams() {
        return noticeParams;
    }

    public final void setNoticeParams(NoticeParams noticeParams1) {
        noticeParams = noticeParams1;
    }

    public final StickerItem getListItem() {
        return listItem;
    }

    public final void setListItem(StickerItem listItem1) {
        listItem = listItem1;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count1) {
        count = count1;
    }

}
