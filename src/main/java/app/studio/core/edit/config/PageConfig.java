package app.studio.core.edit.config;

/** Settings a page is opened with; unlock flag "1" opens it unlocked for members. */
public class PageConfig {
    public String unlockFlag;
}
