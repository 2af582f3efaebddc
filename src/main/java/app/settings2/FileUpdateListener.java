package app.settings2;

import java.util.List;

/** What the cloud-settings service shows of itself: the title, icon, tags, link and texts of its notice. */
public interface FileUpdateListener {
    String getTitle();

    String getIcon();

    List<String> getTags();

    String getLink();

    String getExtra();

    String getSummary();

    String getSubtitle();
}
