/*
 * Decodes strings through a shared Decoder using one fixed key argument.
 */
package app.camera.base.core;

import app.util.common.base.common.Decoder;

public final class StringDecoder {
    public static final Decoder decoder = new Decoder();

    public static String decode(String encoded) {
        return decoder.decode(encoded, "aj9Um");
    }
}
