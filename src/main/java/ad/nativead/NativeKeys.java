package ad.nativead;

import app.camera.core.StringDecoder;

public class NativeKeys {

    /**
     * Six short keys decoded once during class initialization; the fields are non-final and can be
     * reassigned.
     */
    public static String KEY_1 = StringDecoder.decode("UQ==");
    public static String KEY_2 = StringDecoder.decode("UA==");

    public static String KEY_3 = StringDecoder.decode("Uw==");
    public static String KEY_4 = StringDecoder.decode("Ug==");
    public static String KEY_5 = StringDecoder.decode("VQ==");
    public static String KEY_6 = StringDecoder.decode("VA==");
}
