package app.face.effect.config;

/**
 * Holds the app's ImageEncoder: the app's setup registers it once, and the face pages read it
 * (null until registered).
 */
public final class Encoders {
    public static final Encoders INSTANCE = new Encoders();
    public static final GuideCounter guideCounter = new GuideCounter();

    private ImageEncoder imageEncoder;

    public final void register(ImageEncoder encoder) {
        this.imageEncoder = encoder;
    }

    public final ImageEncoder getImageEncoder() {
        return imageEncoder;
    }
}
