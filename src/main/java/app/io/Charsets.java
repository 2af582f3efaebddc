package app.io;

import java.nio.charset.Charset;

/**
 * Charset helper of IoUtils.
 */
public class Charsets {
    /** The given charset, or the platform default when none is given. */
    public static Charset toCharset(Charset charset) {
        return charset == null ? Charset.defaultCharset() : charset;
    }
}
