package app.camerax;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringDecoder {
}
