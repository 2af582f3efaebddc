/*
 * Reads an Android system property by reflection on the hidden SystemProperties.get(String,
 * String). It falls back to defaultValue whenever the class or method can't be reached or the call
 * throws.
 */
package app.net.client.id.util;

public class SystemPropertyReader {

  public static String getProperty(String property, String defaultValue) {
    String value;
    try {
      final Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
      value = (String) systemPropertiesClass
      .getMethod("get", String.class, String.class)
      .invoke(systemPropertiesClass, property, defaultValue);
    } catch(Exception e) {
      value = defaultValue;
    }
    return value;
  }
}
