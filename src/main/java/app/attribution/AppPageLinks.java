package app.attribution;

import android.app.Activity;
import android.content.Context;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import oaid.provider.OaidFacade;

import app.camera.modes.menu.SearchHistory;

import app.privacy.agreement.ActionLauncher;
import app.privacy.agreement.PageLinks;

import app.image.PermissionHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton that supplies the agreement and privacy pages with their links, company name, version,
 * channel and support actions; most values come from string resources.
 */
public final class AppPageLinks implements PageLinks {
    public static final AppPageLinks INSTANCE = new AppPageLinks();

    @Override
    public List<String> getHistoryList(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return SearchHistory.INSTANCE.getHistory();
    }

    @Override
    public String getFeedbackUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Resource names are short codes, so the check message below records which string each one
        // holds.
        String string = context.getString(R.string.br);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_feedback_url)");
        return string;
    }

    @Override
    public String getUserAgreementUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.c4);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_user_agreement_url)");
        return string;
    }

    @Override
    public String getPrivacyPolicyUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.bw);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_privacy_policy_url)");
        return string;
    }

    @Override
    public ActionLauncher getSupportActions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return SupportActions.INSTANCE;
    }

    @Override
    public void prepareAttribution(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        OaidFacade.init();
        OaidFacade.start();
    }

    @Override
    public String getCompanyName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.bo);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_company)");
        boolean notEmpty = false;
        if (string.length() > 0) {
            notEmpty = true;
        }
        if (!notEmpty) {
            string = null;
        }
        if (string == null) {
            // Fall back to the copyright text without its first 10 characters
            String copyright = context.getString(R.string.bp);
            Intrinsics.checkNotNullExpressionValue(copyright, "context.getString(R.string.app_copyright)");
            String substring = copyright.substring(10);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            string = substring;
        }
        return string;
    }

    @Override
    public String getThirdPartyInfoUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.bx);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_third_party_info_manifest_url)");
        return string;
    }

    @Override
    public String getVersionName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Version and channel are fixed literals and ignore the context.
        return "1.0.0.101";
    }

    /** The app's label, as the launcher shows it. */
    public String getAppName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The year that the copyright line names: the current one. */
    public String getYear(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
    }

    @Override
    public String getChannelId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return "1002";
    }

    /**
     * Maps each support page to a PermissionHelper launch with an empty string and its own request
     * code: 10006, 10008, 10013 and 10009, in that order.
     */
    public static final class SupportActions implements ActionLauncher {
        public static final SupportActions INSTANCE = new SupportActions();

        @Override
        public void openPhotoEditor(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            PermissionHelper.INSTANCE.launch(activity, "", 10006);
        }

        @Override
        public void openPrivacyPolicy(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            PermissionHelper.INSTANCE.launch(activity, "", 10008);
        }

        @Override
        public void openSettings(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            PermissionHelper.INSTANCE.launch(activity, "", 10013);
        }

        @Override
        public void openRateUs(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            PermissionHelper.INSTANCE.launch(activity, "", 10009);
        }
    }
}
