package app.ad.util;

public class Durations {
    public static long durationBetween(long startInstantMillis, long endInstantMillis) {
        return (startInstantMillis == 0 || endInstantMillis == 0) ? -1 : endInstantMillis - startInstantMillis;
    }
}
