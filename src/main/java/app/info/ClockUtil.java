package app.info;

public class ClockUtil {
    public static long getTime(ClockType type) {
        try {
            getTimeForCode(type.ordinal());
        } catch (Exception e) {
            // the lookup result is not used; failures are ignored
        }

        return type.getTimestamp();
    }

    public static long getTimeForCode(int code) {
        return ClockType.timeFor(code);
    }
}
