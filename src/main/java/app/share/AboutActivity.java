package app.share;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.base.BaseBindingActivity;
import app.base.R;
import app.databinding.layout.AboutUsBinding;
import app.attribution.AppPageLinks;

public final class AboutActivity extends BaseBindingActivity<AboutUsBinding> {
    /**
     * Shared Launcher instance, so callers can write AboutActivity.Companion.launch(context).
     */
    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        /**
         * The marker argument is ignored; this only forwards to the no-argument constructor.
         */
        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Launcher() {
        }

        /**
         * Passes the context straight to startActivity and adds no intent flags or extras.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, AboutActivity.class));
        }
    }

    @Override
    public AboutUsBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding returned here is the one setupView receives and reads its views from.
        AboutUsBinding inflate = AboutUsBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void setupView(AboutUsBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Makes the status bar translucent and switches it to light mode, which uses dark status
        // bar icons on a light background.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        QMUITopBar topBar = binding.toolbar;
        QMUIQQFaceView titleView = topBar.setTitle(AppUtils.getAppName());
        titleView.setTextColor(ContextCompat.getColor(this, R.color.nc_base_color_black));
        // The 19sp title size is converted to pixels with the device's font scale before it is
        // applied.
        titleView.setTextSize(SizeUtils.sp2px(19.0f));
        topBar.setTitleGravity(Gravity.CENTER_VERTICAL);
        // The back button that the top bar adds keeps its position, but its icon is swapped for a
        // close icon.
        QMUIAlphaImageButton addLeftImageButton = topBar.addLeftBackImageButton();
        addLeftImageButton.setImageResource(R.drawable.nc_base_ic_close_black);
        // A debouncing listener drops rapid repeat taps, so a quick double tap calls finish only
        // once.
        addLeftImageButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                AboutActivity.this.finish();
            }
        });
        binding.appIcon.setImageDrawable(AppUtils.getAppIcon());
        binding.appName.setText(AppUtils.getAppName());
        TextView textView = binding.appVersion;
        AppPageLinks appPageLinks = AppPageLinks.INSTANCE;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // The version line reads "<app name>.<version name>" from AppPageLinks, which may differ from
        // the label shown in appName above.
        String appName = appPageLinks.getAppName(application);
        Application application2 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application2, "application");
        textView.setText(appName + "." + appPageLinks.getVersionName(application2));
        // Clickable privacy policy and user agreement links
        SpanUtils format = SpanUtils.with(binding.userAgreementAndPrivacyPolicy);
        format.append(getString(R.string.nc_base_about_us_privacy_policy));
        AboutActivity aboutActivity = this;
        // Link color with the underline turned off; tapping opens the privacy policy address from
        // AppPageLinks inside WebActivity.
        format.setClickSpan(ContextCompat.getColor(aboutActivity, R.color.nc_base_color_66282837), false, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebActivity.Launcher.start(AboutActivity.this, AppPageLinks.INSTANCE.getPrivacyPolicyUrl(AboutActivity.this));
            }
        });
        // The true flag means 13 is read as dp, not pixels.
        format.setFontSize(13, true);
        // The joining word sits between spaces and has no click span, so only the two outer
        // segments act as links.
        format.append(" " + getString(R.string.nc_base_about_us_and) + " ");
        format.setForegroundColor(ContextCompat.getColor(aboutActivity, R.color.nc_base_color_66282837));
        format.setFontSize(13, true);
        format.append(getString(R.string.nc_base_about_us_user_agreement));
        format.setClickSpan(ContextCompat.getColor(aboutActivity, R.color.nc_base_color_66282837), false, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebActivity.Launcher.start(AboutActivity.this, AppPageLinks.INSTANCE.getUserAgreementUrl(AboutActivity.this));
            }
        });
        format.setFontSize(13, true);
        // Builds the styled text and sets it on the TextView given to SpanUtils.with; nothing
        // shows until this call.
        format.create();
        // The template receives the year from AppPageLinks as its only format argument.
        binding.copyright.setText(getString(R.string.nc_base_copyright_template, new Object[]{AppPageLinks.INSTANCE.getYear(this)}));
    }
}
