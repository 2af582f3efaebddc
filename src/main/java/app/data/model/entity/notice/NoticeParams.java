package app.data.model.entity.notice;

import java.io.Serializable;

/**
 * Statistics of a page flow (where it came from, which page), passed between screens as the
 * serializable extra "extra_statistic".
 */
public class NoticeParams implements Serializable {
    public String source;
    public String sourceId;
    public String pageId;
    public String pageType;
    public String page;
    public String mode;
    public String tag;
    public String extra;
    public boolean showAd;
    public boolean enabled;
}
