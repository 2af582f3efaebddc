package app.camera;

import app.main.core.ui.camera.model.list.common.ListItem;

import app.data.model.entity.notice.NoticeParams;

/**
 * Process-wide holder whose fields are static, so every instance, including holder, reads and
 * writes the same values.
 */
public final class ShareHolder {
    public static NoticeParams noticeParams;
    public static ListItem listItem;
    public static int count;
    public static final ShareHolder holder; // instance for ShareHolder Class

    static {
        holder = new ShareHolder();
    }

    public final int parseScore(String score) {
        // A null score maps to 0 without calling the parser.
        return score == null ? 0 : Integer.parseInt(score);
    }

    public final NoticeParams getNoticeParams() {
        return noticeParams;
    }

    public final void setNoticeParams(NoticeParams noticeParams1) {
        noticeParams = noticeParams1;
    }

    public final ListItem getListItem() {
        return listItem;
    }

    public final void setListItem(ListItem listItem1) {
        listItem = listItem1;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count1) {
        count = count1;
    }

}
