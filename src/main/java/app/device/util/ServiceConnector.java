package app.device.util;

/**
 * The advertising id and its limit-tracking flag, as the ad-id service answered them: until it
 * has, the id is empty and tracking is not limited.
 */
public class ServiceConnector {
    public static volatile String advertisingId = "";
    public static volatile boolean limitAdTrackingEnabled;
}
