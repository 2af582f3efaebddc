// Stand-in for the JD ad SDK class com.jd.ad.sdk.core.an.JadMaterialData (not served by any registry): the material of a native ad: the plain ad's title (its image has no address).
package com.jd.ad.sdk.core.an;

import java.util.ArrayList;
import java.util.List;

public class JadMaterialData {
    public final String title;

    public JadMaterialData(String title) {
        this.title = title;
    }

    public String getAdTitle() { return title; }

    public String getAdDescription() { return title; }

    public List<String> getAdImages() { return new ArrayList<>(); }
}
