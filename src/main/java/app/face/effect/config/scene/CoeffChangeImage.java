package app.face.effect.config.scene;

/**
 * One generated image of the age fusion, record result and baby responses: its url, the
 * coefficient it was made with and the request id it belongs to.
 */
public final class CoeffChangeImage {

    public final String url;

    public final int coeff;

    public final String activityId;

    public CoeffChangeImage(String url, int coeff, String activityId) {
        this.url = url;
        this.coeff = coeff;
        this.activityId = activityId;
    }
}
