package ads.ui.fullscreen.loading.function.bean;

/**
 * One position of the face tap panel: its id, its title, and its icon as a local resource or an
 * image address.
 */
public class TapItem {
    public String id;
    public String title;
    public int iconRes;
    public String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
