package app.face.magic.ui.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
}
