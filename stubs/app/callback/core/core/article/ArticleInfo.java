// Stand-in for the push SDK's message body (closed SDK, not served): the fields the app's notify code reads.
package app.callback.core.core.article;

public class ArticleInfo {
    public int id;
    public int type;
    /** 1: load the pictures first; 2: use the configured resource picture; 3: nothing. */
    public int displayType;
    public String imageUrl;
    public String thumbnail;
    public String url;
    public String link;
    public String content;
    public String customContent;
    public int when;

    public int getId() { return id; }
    public int getType() { return type; }
    public int getDisplayType() { return displayType; }
    public String getImageUrl() { return imageUrl; }
    public String getThumbnail() { return thumbnail; }
    public String getUrl() { return url; }
    public String getLink() { return link; }
    public String getContent() { return content; }
    public String getCustomContent() { return customContent; }
    public int getWhen() { return when; }
}
