package app.face.main.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int now = com.lanvorio.mmcameracts.R.string.now;
    public static final int ten_years_ago = com.lanvorio.mmcameracts.R.string.ten_years_ago;
    public static final int tongyan = com.lanvorio.mmcameracts.R.string.tongyan;
    public static final int twenty_years_ago = com.lanvorio.mmcameracts.R.string.twenty_years_ago;
}
