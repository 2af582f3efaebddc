package app.feature.common.ui.recommend;

import app.data.model.entity.notice.NoticeParams;
import app.sticker.resource.item.StickerItem;

/** The statistics and the template of the edit flow that runs now. */
public final class StatSession {
    public static final StatSession INSTANCE = new StatSession();

    public NoticeParams statistic;
    public StickerItem template;

    private StatSession() {
    }

    public final void setStatistic(NoticeParams statistic) {
        this.statistic = statistic;
    }

    public final void setTemplate(StickerItem template) {
        this.template = template;
    }
}
