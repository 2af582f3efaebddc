/*
 * Wraps the nc_camera_fragment_app_mine layout, whose RelativeLayout root holds five required
 * ImageView children. The inflate overloads create the layout and delegate to bind. bind resolves
 * the children in declaration order and throws a NullPointerException naming the first one
 * missing.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

public final class FragmentAppMineBinding implements ViewBinding {
  /**
   * The root is returned by getRoot and must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView preferenceAbout;

  @NonNull
  public final ImageView preferenceFeedback;

  @NonNull
  public final ImageView preferencePrivacy;

  @NonNull
  public final ImageView preferenceTermsOfService;

  @NonNull
  public final ImageView preferenceThirdPartyInformation;

  /**
   * The constructor stores the given views as they are; bind is the path that guarantees none of
   * them is null.
   */
  public FragmentAppMineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView preferenceAbout, @NonNull ImageView preferenceFeedback,
      @NonNull ImageView preferencePrivacy, @NonNull ImageView preferenceTermsOfService,
      @NonNull ImageView preferenceThirdPartyInformation) {
    this.rootView = rootView;
    this.preferenceAbout = preferenceAbout;
    this.preferenceFeedback = preferenceFeedback;
    this.preferencePrivacy = preferencePrivacy;
    this.preferenceTermsOfService = preferenceTermsOfService;
    this.preferenceThirdPartyInformation = preferenceThirdPartyInformation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppMineBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload attaches nothing and gives the root no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is attached below, and only
    // when asked.
    View root = inflater.inflate(R.layout.nc_camera_fragment_app_mine, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw, carrying the id of the view that was just not
    // found.
    missingId: {
      id = R.id.preference_about;
      ImageView preferenceAbout = rootView.findViewById(id);
      if (preferenceAbout == null) {
        break missingId;
      }

      id = R.id.preference_feedback;
      ImageView preferenceFeedback = rootView.findViewById(id);
      if (preferenceFeedback == null) {
        break missingId;
      }

      id = R.id.preference_privacy;
      ImageView preferencePrivacy = rootView.findViewById(id);
      if (preferencePrivacy == null) {
        break missingId;
      }

      id = R.id.preference_terms_of_service;
      ImageView preferenceTermsOfService = rootView.findViewById(id);
      if (preferenceTermsOfService == null) {
        break missingId;
      }

      id = R.id.preference_third_party_information;
      ImageView preferenceThirdPartyInformation = rootView.findViewById(id);
      if (preferenceThirdPartyInformation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentAppMineBinding((RelativeLayout) rootView, preferenceAbout,
          preferenceFeedback, preferencePrivacy, preferenceTermsOfService,
          preferenceThirdPartyInformation);
    }
    // Example: if preference_about and preference_feedback are found but preference_privacy is
    // not, id is R.id.preference_privacy, and getResourceName turns it into the
    // package:id/preference_privacy form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
