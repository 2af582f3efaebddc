package base.platform.lib.ads.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Warms the image loader that the home's cards use, once the home's view stands.
 */
public final class FusionImageLoader {

    private FusionImageLoader() {
    }

    public static void load(Context context) {
        Glide.get(context.getApplicationContext());
    }
}
