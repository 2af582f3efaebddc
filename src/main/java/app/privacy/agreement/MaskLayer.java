/*
 * Gives the privacy policy and user service addresses as strings read through the caller's
 * context. Callers reach the single shared instance through Companion.getInstance rather than
 * constructing their own.
 */
package app.privacy.agreement;

import android.content.Context;

import com.lanvorio.mmcameracts.R;

/** Addresses of the policy pages that the privacy agreement links to. */
public final class MaskLayer {

    public static final Companion Companion = new Companion();

    private static final MaskLayer instance = new MaskLayer();

    public String getPrivacyUrl(Context context) {
        return context.getString(R.string.bw);
    }

    public String getUserServiceUrl(Context context) {
        return context.getString(R.string.c4);
    }

    public static final class Companion {

        public MaskLayer getInstance() {
            return instance;
        }
    }
}
