package vendor.text.codec.util;

/** Hidden strings: hands each literal back unchanged, as app.camera.core.StringDecoder does. */
public class EncodedStrings {
    public static String decode(String s) {
        return s;
    }
}
