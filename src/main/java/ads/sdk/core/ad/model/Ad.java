/*
 * Ad entry data: a name, an integer priority and string tags.
 */
package ads.sdk.core.ad.model;

import java.util.ArrayList;

public class Ad {
    public String name;
    public int priority;
    public ArrayList<String> tags = new ArrayList();
}
