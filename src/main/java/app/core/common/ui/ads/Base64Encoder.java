package app.core.common.ui.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Base64Encoder {
}
