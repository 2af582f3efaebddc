package app.weather.net.http;

import app.camera.core.StringDecoder;

public class WeatherApiConfig {
    public static String value;
    public static String configKey = StringDecoder.decode("");
    public static String configName = StringDecoder.decode("");

    public static void setValue(String value) {
        WeatherApiConfig.value = value;
    }

    public static String getValue() {
        return value;
    }
}
