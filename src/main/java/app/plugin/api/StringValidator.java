package app.plugin.api;

/**
 * Saves an image that a web page hands over: as base64 contents or from its address.
 */
public interface StringValidator {
    boolean saveImage(String contents);

    boolean saveImageFromUrl(String imageUrl);
}
