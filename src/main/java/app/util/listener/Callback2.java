/*
 * Empty interface, used only as the parameter type of ReadyFlag.check.
 */
package app.util.listener;

public interface Callback2 {
}
