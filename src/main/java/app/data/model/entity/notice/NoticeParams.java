package app.data.model.entity.notice;

import java.io.Serializable;

/**
 * Statistics of a page flow (where it came from, which page), passed between screens as the
 * serializable extra "extra_statistic".
 */
public class NoticeParams implements Serializable {
    public String source;
    // the entry within the source that opened the page
    public String sourceSub;
    public String sourceId;
    public String pageId;
    public String pageType;
    public String page;
    public String mode;
    /** The effect's title, its kind ("fun") and the chosen grade, of a face effect result. */
    public String title;
    public String funcType;
    public String gradeName;
    public String tag;
    public String extra;
    /** The flow's category ("edit", "template") and page name, the picked item's id and a flag. */
    public String category;
    public String pageName;
    public String fromPage;
    public String fromPageAction;
    public String pic;
    public String flag;
    public String noticeId;
    /** The shared content: its type, feed and item ids and its picture with and without watermark. */
    public String contentType;
    public String feedId;
    public String itemId;
    public String imageUrl;
    public String imageUrlNoWatermark;
    public boolean fromCutout;
    public boolean copied;
    public int level;
    public boolean showAd;
    public boolean enabled;
    /** The kind of page that hands the picture on (e.g. 4 from the camera's quick edit). */
    public int type;
}
