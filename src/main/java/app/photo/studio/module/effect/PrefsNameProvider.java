package app.photo.studio.module.effect;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
}
