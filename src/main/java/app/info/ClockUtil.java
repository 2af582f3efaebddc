package app.info;

public class ClockUtil {
    public static long getTime(ToastUtil type) {
        try {
            getTimeForCode(type.ordinal());
        } catch (Exception e) {
            // the lookup result is not used; failures are ignored
        }

        return type.getTimestamp();
    }

    public static long getTimeForCode(int code) {
        return ToastUtil.timeFor(code);
    }
}
