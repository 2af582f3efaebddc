package app.sticker.export;

/** A saved cutout template of the local list: its title, its preview picture and its zip. */
public class TemplateItem {
    public String title;
    public String preview;
    public String filePath;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getName() {
        return title;
    }

    public String getIcon() {
        return preview;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
