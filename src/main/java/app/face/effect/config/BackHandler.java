package app.face.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int points = com.lanvorio.mmcameracts.R.string.points;
}
