package guard.text.events.strategy;

/** Hidden strings: hands each literal back unchanged, as app.camera.core.StringDecoder does. */
public class StringCipher {
    public static String decode(String s) {
        return s;
    }
}
