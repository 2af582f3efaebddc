package app.util.common.base.common;

/**
 * The shared string decoder: the hidden strings stay as written, so decode hands its input back.
 */
public class Decoder {

    public String decode(String encoded, String key) {
        return encoded;
    }
}
