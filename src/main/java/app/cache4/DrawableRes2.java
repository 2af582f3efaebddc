package app.cache4;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DrawableRes2 {
}
