package app.face.effect.config.scene;

/**
 * One generated image of the fusion V1 response: the material id, its url and the request id.
 */
public final class MidChangeImage {

    public final String mid;

    public final String url;

    public final String activityId;

    public MidChangeImage(String mid, String url, String activityId) {
        this.mid = mid;
        this.url = url;
        this.activityId = activityId;
    }
}
