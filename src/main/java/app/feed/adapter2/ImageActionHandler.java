package app.feed.adapter2;

/**
 * Interface for handling image actions
 *
 */
public interface ImageActionHandler {

    /**
     * Called when an image should be opened/viewed
     *
     * @param imagePath Path to the image file
     */
    void onImageOpen(String imagePath);

    /**
     * Called when an image should be deleted
     */
    void onImageDelete();

    /**
     * Called when an image should be copied
     *
     * @param imagePath Path to the image file
     */
    void onImageCopy(String imagePath);

    /**
     * Called when an image should be edited
     *
     * @param imagePath Path to the image file
     */
    void onImageEdit(String imagePath);

    /**
     * Called when an image should be rotated
     *
     * @param value Rotation value
     */
    void onImageRotate(int value);

    /**
     * Called when an image should be shared
     *
     * @param imagePath Path to the image file
     */
    void onImageShare(String imagePath);
}
