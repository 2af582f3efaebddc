/*
 * Decodes short string keys once at class load and exposes them under view-role names. Several
 * names share one key, so CLICK, CONTAINER and MAIN_VIEW are equal, as are ICON and IMAGE, and
 * DESCRIPTION and DESC.
 */
package ad.nativead;

import app.camera.core.StringDecoder;

public class NativeKeys {

    public static String KEY_1 = StringDecoder.decode("UQ==");
    public static String KEY_2 = StringDecoder.decode("UA==");

    public static String KEY_3 = StringDecoder.decode("Uw==");
    public static String KEY_4 = StringDecoder.decode("Ug==");
    public static String KEY_5 = StringDecoder.decode("VQ==");
    public static String KEY_6 = StringDecoder.decode("VA==");

    /** The keys under the names the adapters read, in the order they check a native ad's views. */
    public static String CLICK = KEY_1;
    /**
     * The aliases are non-final fields copied during static init, so reassigning KEY_1 later does
     * not change CLICK or the others.
     */
    public static String CONTAINER = KEY_1;
    public static String MAIN_VIEW = KEY_1;
    public static String MEDIA = KEY_2;
    public static String ICON = KEY_3;
    public static String IMAGE = KEY_3;
    public static String TITLE = KEY_4;
    public static String DESCRIPTION = KEY_5;
    public static String DESC = KEY_5;
    public static String CTA = KEY_6;
}
