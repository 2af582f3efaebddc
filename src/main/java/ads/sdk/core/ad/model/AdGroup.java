/*
 * Named group holding lists of ads, assets and slots, each starting empty.
 */
package ads.sdk.core.ad.model;

import java.util.ArrayList;

public class AdGroup {
    public ArrayList<Ad> ads = new ArrayList();
    public ArrayList<Asset> assets = new ArrayList();
    public String name;
    public ArrayList<Slot> slots = new ArrayList();
}
