/*
 * Slot at an integer position, listing string keys, starting empty.
 */
package ads.sdk.core.ad.model;

import java.util.ArrayList;

public class Slot {
    public ArrayList<String> keys = new ArrayList();
    public int position;
}
