// Stand-in for the JD ad SDK class com.jd.ad.sdk.model.JadExtra (not served by any registry): the price of a filled request.
package com.jd.ad.sdk.model;

public class JadExtra {
    public int getPrice() {
        return 0;
    }
}
