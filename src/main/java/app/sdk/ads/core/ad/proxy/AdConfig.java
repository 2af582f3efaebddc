/*
 * Key-based string lookups from a remote and a local configuration source.
 */
package app.sdk.ads.core.ad.proxy;

public interface AdConfig {
    String getRemoteValue(String key);
    String getLocalValue(String key);
}
