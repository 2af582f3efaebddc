/*
 * Provides a logging entry point whose log method discards every message.
 */
package app.camera;

public class DebugLog {
    
    public static void log(String message) {
    }
}
