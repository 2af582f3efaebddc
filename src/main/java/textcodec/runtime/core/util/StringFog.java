package textcodec.runtime.core.util;

/** Hidden strings: hands each literal back unchanged, as app.camera.core.StringDecoder does. */
public class StringFog {
    public static String decrypt(String s) {
        return s;
    }
}
