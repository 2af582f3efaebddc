/*
 * Named asset tagged with an integer kind.
 */
package ads.sdk.core.ad.model;

public class Asset {
    public int kind;
    public String name;
}
