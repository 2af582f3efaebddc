package app.share;

import android.os.Bundle;

import com.lanvorio.mmcameracts.R;

import app.attribution.AppPageLinks;
import app.lazyload.fragment.DialogHostActivity;

/**
 * The agreements page of the settings (route "contract_us_setting_page"): the user agreement and
 * the privacy policy, each opened as a web page.
 */
public final class AgreementActivity extends DialogHostActivity {

    @Override
    public int getLayoutId() {
        return R.layout.routes_agreement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                WebActivity.Launcher.start(this, AppPageLinks.INSTANCE.getUserAgreementUrl(this)));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                WebActivity.Launcher.start(this, AppPageLinks.INSTANCE.getPrivacyPolicyUrl(this)));
    }
}
