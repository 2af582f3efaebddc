package app.face.main.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseDialogFragment {
}
