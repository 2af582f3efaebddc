package app.face.effect.feature.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int general_result_view = com.lanvorio.mmcameracts.R.layout.general_result_view;
}
