package app.ad.host;

/**
 * The display settings that a request carries in AdParameter.adConfig and copies on to each
 * per-item request; a request that sets none carries DEFAULT.
 */
public class AdConfig {

    public static final AdConfig DEFAULT = new AdConfig();
}
