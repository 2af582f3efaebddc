/*
 * Takes a message with a value, an icon name and two color names, all as strings.
 */
package app.plugin.api;

public interface MessageSink {
    void deliver(String message, String value, String iconName, String backgroundColorRes, String textColorRes);
}
