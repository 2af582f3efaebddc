/*
 * Holds event key strings, each resolved once by index through AdTypeMapper.map during class
 * initialization.
 */
package app.ad.keys;

import ad.loader.AdTypeMapper;

public class AdConstants {

    public static final String EVENT_KEY_ACTION;
    public static final String EVENT_KEY_SCENE;

    public static final String EXIT_EVENT_KEY_NAME;
    public static final String EXIT_EVENT_KEY_VALUE;

    public static final String EXIT_EVENT_KEY_SOURCE;
    public static final String EXIT_EVENT_KEY_POSITION;

    // 按序号从 AdTypeMapper 取值，部分结果不保存
    static {
        // Runs on first access to AdConstants, calling the mapper in this order before any field
        // is readable.
        AdTypeMapper.map(36);
        AdTypeMapper.map(37);
        EXIT_EVENT_KEY_NAME = AdTypeMapper.map(69);
        EXIT_EVENT_KEY_VALUE = AdTypeMapper.map(70);

        AdTypeMapper.map(41);
        AdTypeMapper.map(42);
        EVENT_KEY_ACTION = AdTypeMapper.map(43);
        EVENT_KEY_SCENE = AdTypeMapper.map(44);

        EXIT_EVENT_KEY_SOURCE = AdTypeMapper.map(60);
        EXIT_EVENT_KEY_POSITION = AdTypeMapper.map(61);
    }
}
