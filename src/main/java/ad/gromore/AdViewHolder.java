/*
 * Holds references to the views of one ad layout: text views for the title, description, call to
 * action and app details, image views for the icon and logo, a button, and two container layouts.
 * Every field is public and starts null. The final getters and setters only read or write those
 * fields, so callers can use either route and both see the same references.
 */
package ad.gromore;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Abstract with no abstract members, so instances come only from subclasses; all behaviour here is
 * concrete field access.
 */
public abstract class AdViewHolder {
    /**
     * These six start null by Java default, the same as the explicitly initialized fields below,
     * until a setter or a direct field write fills them.
     */
    public Button actionButton;
    public TextView ctaView;
    public TextView descriptionView;
    public ImageView iconView;
    public ImageView logoView;
    public TextView titleView;
    public LinearLayout containerLayout = null;
    public TextView adTagView = null;
    public TextView detailView = null;
    public TextView developerView = null;
    public RelativeLayout rootLayout = null;
    public TextView versionView = null;
    public TextView footerView = null;
    public TextView appNameView = null;
    public TextView privacyView = null;

    public AdViewHolder() {
    }

    /**
     * The marker argument is ignored; this overload only delegates to the no-argument constructor,
     * so it leaves every view reference null.
     */
    public AdViewHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final void bind(final GMViewBinder paramViewBinder) {
    }

    public final LinearLayout getContainerLayout() {
        return this.containerLayout;
    }

    public final void setContainerLayout(LinearLayout linearLayout) {
        this.containerLayout = linearLayout;
    }

    public final TextView getAdTagView() {
        return this.adTagView;
    }

    public final void setAdTagView(TextView textView) {
        this.adTagView = textView;
    }

    public final TextView getDetailView() {
        return this.detailView;
    }

    public final void setDetailView(TextView textView) {
        this.detailView = textView;
    }

    public final TextView getDeveloperView() {
        return this.developerView;
    }

    public final void setDeveloperView(TextView textView) {
        this.developerView = textView;
    }

    /**
     * rootLayout has a setter but no getter here, so readers go through the public field instead.
     */
    public final void setRootLayout(RelativeLayout relativeLayout) {
        this.rootLayout = relativeLayout;
    }

    public final TextView getVersionView() {
        return this.versionView;
    }

    public final void setVersionView(TextView textView) {
        this.versionView = textView;
    }

    public final TextView getFooterView() {
        return this.footerView;
    }

    public final void setFooterView(TextView textView) {
        this.footerView = textView;
    }

    public final TextView getAppNameView() {
        return this.appNameView;
    }

    public final void setAppNameView(TextView textView) {
        this.appNameView = textView;
    }

    public final TextView getPrivacyView() {
        return this.privacyView;
    }

    public final void setPrivacyView(TextView textView) {
        this.privacyView = textView;
    }

    public final ImageView getLogoView() {
        return this.logoView;
    }

    public final void setLogoView(ImageView imageView) {
        this.logoView = imageView;
    }

    public final ImageView getIconView() {
        return this.iconView;
    }

    public final void setIconView(ImageView imageView) {
        this.iconView = imageView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final void setTitleView(TextView textView) {
        this.titleView = textView;
    }

    public final TextView getCtaView() {
        return this.ctaView;
    }

    public final void setCtaView(TextView textView) {
        this.ctaView = textView;
    }

    public final TextView getDescriptionView() {
        return this.descriptionView;
    }

    public final void setDescriptionView(TextView textView) {
        this.descriptionView = textView;
    }

    /**
     * actionButton is a Button held apart from ctaView, which is a TextView; the two are set and
     * read independently and may both be null.
     */
    public final Button getActionButton() {
        return this.actionButton;
    }

    public final void setActionButton(Button button) {
        this.actionButton = button;
    }
}
