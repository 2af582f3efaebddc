package app.privacy.agreement;

import android.content.Context;

import com.lanvorio.mmcameracts.R;

/** Addresses of the policy pages that the privacy agreement links to. */
public final class PolicyUrls {

    public static final Companion Companion = new Companion();

    private static final PolicyUrls instance = new PolicyUrls();

    public String getPrivacyUrl(Context context) {
        return context.getString(R.string.bw);
    }

    public String getUserServiceUrl(Context context) {
        return context.getString(R.string.c4);
    }

    public static final class Companion {

        public PolicyUrls getInstance() {
            return instance;
        }
    }
}
