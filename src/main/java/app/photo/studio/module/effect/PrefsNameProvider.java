package app.photo.studio.module.effect;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int fragment_tricks_select = com.lanvorio.mmcameracts.R.layout.fragment_tricks_select;
}
