package lib.text.core.codec;

/** Hidden strings: hands each literal back unchanged, as app.camera.core.StringDecoder does. */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
