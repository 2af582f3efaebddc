package app.feature.common.ui.recommend;

/** Hidden strings: hands each literal back unchanged, as app.camera.core.StringDecoder does. */
public class StringUtils {
    public static String decode(String s) {
        return s;
    }
}
