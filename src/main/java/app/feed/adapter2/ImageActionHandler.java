package app.feed.adapter2;

/**
 * Interface for handling image actions
 *
 */
public interface ImageActionHandler {

    /**
     * Called when the saved image is tapped to be viewed
     *
     * @param imagePath Path to the image file
     */
    void onZoom(String imagePath);

    /**
     * Called when the image row's "again" button is tapped
     */
    void onAgain();

    /**
     * Called when the image row's bottom bar asks to share (with an empty path)
     *
     * @param imagePath Path to the image file
     */
    void showShareDialog(String imagePath);

    /**
     * Called when the image row's edit button is tapped
     *
     * @param imagePath Path to the image file
     */
    void onShare(String imagePath);

    /**
     * Called when a template card reports its position
     *
     * @param value Adapter position
     */
    void onPageChanged(int value);

    /**
     * Called when a template card is tapped
     *
     * @param imagePath The template's id
     */
    void onTemplateSelected(String imagePath);
}
