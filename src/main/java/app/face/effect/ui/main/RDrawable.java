package app.face.effect.ui.main;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RDrawable {
    public static final int rectangle_color_primary_10dp = com.lanvorio.mmcameracts.R.drawable.rectangle_color_primary_10dp;
}
