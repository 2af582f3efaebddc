// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTImage (not served by any registry): an image of an ad (the plain ad's image has no address).
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }
}
