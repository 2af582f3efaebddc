package app.ads.mediation.loader.util;

/** Turns an ad's time to live into the wall-clock time at which an ad loaded now expires. */
public final class AdExpiryClock {
    public static final AdExpiryClock instance = new AdExpiryClock();

    public long convert(long timeToLiveMs) {
        return System.currentTimeMillis() + timeToLiveMs;
    }
}
