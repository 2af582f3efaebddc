package app.face.common.feature.guide;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RLayout {
    public static final int fragment_general_trick = com.lanvorio.mmcameracts.R.layout.fragment_general_trick;
}
