// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsImage (not served by any registry): an image of an ad (the plain ad's image has no address).
package com.kwad.sdk.api;

public class KsImage {
    public final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() { return imageUrl; }

    public boolean isValid() { return imageUrl != null && !imageUrl.isEmpty(); }
}
