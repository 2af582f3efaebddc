/*
 * Builds a menu screen whose rows each open a page when tapped. setupView attaches one click
 * listener to each of five rows. Four rows open WebActivity with a URL that PageLinks.holder
 * computes for the current context, and the fifth opens AboutActivity. The handlers are static and
 * take the fragment as an explicit argument, which the listeners supply as MenuFragment.this. Each
 * handler reads the fragment's context first and does nothing when it is null, so a tap that
 * arrives after the fragment has detached launches nothing.
 */
package app.camera.banner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.share.AboutActivity;
import app.share.WebActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.privacy.agreement.PageLinks;
import app.view.binding.FragmentAppMineBinding;
import app.base.BaseBindingFragment;

public final class MenuFragment extends BaseBindingFragment<FragmentAppMineBinding> {
    public static final Companion Companion = new Companion(null);

    /**
     * Bound to the privacy row and opens the privacy-policy URL. The view argument is not read.
     */
    public static final void openPrivacyPage(MenuFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        // getContext is null once the fragment is detached, and in that case the click is silently
        // dropped.
        if (context != null) {
            WebActivity.Launcher.start(context, PageLinks.holder.get().getPrivacyPolicyUrl(context));
        }
    }

    /**
     * Despite its name, this opens the third-party-information URL and is bound to
     * preferenceThirdPartyInformation.
     */
    public static final void openAboutPage(MenuFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        if (context != null) {
            WebActivity.Launcher.start(context, PageLinks.holder.get().getThirdPartyInfoUrl(context));
        }
    }

    /**
     * Bound to the terms-of-service row, and the page it opens comes from getUserAgreementUrl.
     */
    public static final void openUserAgreement(MenuFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        if (context != null) {
            WebActivity.Launcher.start(context, PageLinks.holder.get().getUserAgreementUrl(context));
        }
    }

    /**
     * The only handler that does not go through WebActivity; it starts AboutActivity through its
     * companion.
     */
    public static final void openAboutApp(MenuFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        if (context != null) {
            AboutActivity.Companion.launch(context);
        }
    }

    /**
     * Bound to preferenceFeedback, and it opens the URL from getFeedbackUrl rather than a help
     * page.
     */
    public static final void openHelpPage(MenuFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        if (context != null) {
            WebActivity.Launcher.start(context, PageLinks.holder.get().getFeedbackUrl(context));
        }
    }

    @Override // app.base.BaseBindingFragment
    public void setupView(FragmentAppMineBinding fragmentAppMineBinding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragmentAppMineBinding, "binding");
        // Row to handler mapping: privacy goes to openPrivacyPage, feedback to openHelpPage, about
        // to openAboutApp, third-party information to openAboutPage, and terms of service to
        // openUserAgreement.
        fragmentAppMineBinding.preferencePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MenuFragment.openPrivacyPage(MenuFragment.this, view);
            }
        });
        fragmentAppMineBinding.preferenceFeedback.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MenuFragment.openHelpPage(MenuFragment.this, view);
            }
        });
        fragmentAppMineBinding.preferenceAbout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MenuFragment.openAboutApp(MenuFragment.this, view);
            }
        });
        fragmentAppMineBinding.preferenceThirdPartyInformation.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MenuFragment.openAboutPage(MenuFragment.this, view);
            }
        });
        fragmentAppMineBinding.preferenceTermsOfService.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MenuFragment.openUserAgreement(MenuFragment.this, view);
            }
        });
    }

    @Override // app.base.BaseBindingFragment
    public FragmentAppMineBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflation uses only the inflater; the viewGroup argument is not passed in, so the
        // binding's root is not attached to a parent here.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentAppMineBinding inflate = FragmentAppMineBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    /**
     * Static holder for the factory; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public final MenuFragment newInstance() {
            return new MenuFragment();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
