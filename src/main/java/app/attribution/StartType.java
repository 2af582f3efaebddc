/*
 * Three kinds of app start. The int each passes to the constructor is not kept.
 */
package app.attribution;

public enum StartType {
    HOT(1),
    COLD(2),
    FIRST(3);

    StartType(int value) {}

    public static final StartType[] all() {
        return new StartType[]{HOT, COLD, FIRST};
    }
}
