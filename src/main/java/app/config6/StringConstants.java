/*
 * Three string constants, each produced once at class load by passing a fixed byte array to
 * NibbleSwapper.decode, so callers read the resulting fields rather than literals.
 */
package app.config6;

import app.device.util.NibbleSwapper;

public class StringConstants {
    public static final String VALUE_1 = NibbleSwapper.decode(new byte[]{22, -26, 70, 39, -10, -106, 70, -30, -106, -26, 71, 86, -26, 71, -30, 22, 54, 71, -106, -10, -26, -30, 53, 52, 37, 84, 84, -28, -11, -12, -28});
    /**
     * This array repeats the first thirty bytes of the VALUE_1 array and differs only in its
     * trailing bytes.
     */
    public static final String VALUE_2 = NibbleSwapper.decode(new byte[]{22, -26, 70, 39, -10, -106, 70, -30, -106, -26, 71, 86, -26, 71, -30, 22, 54, 71, -106, -10, -26, -30, 53, 52, 37, 84, 84, -28, -11, -12, 100, 100});
    public static final String VALUE_3 = NibbleSwapper.decode(new byte[]{22, -26, 70, 39, -10, -106, 70, -30, -26, 86, 71, -30, 54, -10, -26, -26, -30, 52, -12, -28, -28, 84, 52, 69, -108, 101, -108, 69, -107, -11, 52, -124, 20, -28, 116, 84});
}
