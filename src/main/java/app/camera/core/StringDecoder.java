package app.camera.core;

/**
 * Hidden strings: hands each literal back unchanged (nothing is decoded), so a key written and
 * read through it still matches.
 */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }

    public static String resolve(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
