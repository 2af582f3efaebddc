package app.camera.feature.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import app.crop.CropImageHolder;

/**
 * The pictures the camera hands on to the face pages: each capture's pending crop, kept under the
 * key that travels to the page as "key_str".
 */
public final class ImageRepository {
    private static final ImageRepository INSTANCE = new ImageRepository();

    private final Map<String, Future<CropImageHolder>> holders = new ConcurrentHashMap<>();

    private ImageRepository() {
    }

    public static ImageRepository instance() {
        return INSTANCE;
    }

    public void put(String key, Future<CropImageHolder> holder) {
        holders.put(key, holder);
    }

    /** The capture under this key, or null when there is none. */
    public Future<CropImageHolder> loadHolder(String key) {
        return key == null ? null : holders.get(key);
    }
}
