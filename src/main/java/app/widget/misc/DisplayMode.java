/*
 * Enum of two constants: ALWAYS has ordinal 0 and LAST has ordinal 1.
 */
package app.widget.misc;

public enum DisplayMode {
    ALWAYS, LAST
}
