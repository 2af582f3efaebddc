/*
 * Holds typed references to the views of the about-us screen. inflate builds the layout and hands
 * the result to bind, which finds six child views by ID and stores them with the root in final
 * fields. bind returns a binding only when every lookup succeeds, so callers can use each field
 * without null checks.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import com.lanvorio.mmcameracts.R;

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final QMUITopBar toolbar;

  @NonNull
  public final TextView userAgreementAndPrivacyPolicy;

  public AboutUsBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView appIcon,
      @NonNull TextView appName, @NonNull TextView appVersion, @NonNull TextView copyright,
      @NonNull QMUITopBar toolbar, @NonNull TextView userAgreementAndPrivacyPolicy) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appVersion = appVersion;
    this.copyright = copyright;
    this.toolbar = toolbar;
    this.userAgreementAndPrivacyPolicy = userAgreementAndPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attachToParent is true: parent only supplies
    // layout parameters here. Attaching is done below, so bind receives the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.nc_base_activity_about_us, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the layout is added as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID, so a miss reports which view is absent.
    int id;
    // A lookup that returns null breaks out of this labeled block and skips the constructor.
    // Control falls through to the throw, with id still holding the missing view's ID.
    missingId: {
      id = R.id.app_icon;
      RoundedImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = rootView.findViewById(id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QMUITopBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_agreement_and_privacy_policy;
      TextView userAgreementAndPrivacyPolicy = rootView.findViewById(id);
      if (userAgreementAndPrivacyPolicy == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout; any other view type throws
      // ClassCastException.
      return new AboutUsBinding((LinearLayout) rootView, appIcon, appName, appVersion, copyright,
          toolbar, userAgreementAndPrivacyPolicy);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
