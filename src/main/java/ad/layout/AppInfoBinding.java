/*
 * Holds typed references to the views of an app-info block whose root is a RelativeLayout, so
 * callers can fill those views without repeating lookups. The static bind method looks up each
 * child id under the given root, casts it to its widget type, and passes them all to the
 * constructor. GroupPicAdBinding and LargePicAdBinding both call bind on a container they find, so
 * this block is shared by both ad layouts. All fields are final and point at views inside the
 * hierarchy passed to bind.
 */
package ad.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ad.mediation.gromore.nativead.R;
import app.camera.core.StringDecoder;

public final class AppInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root itself here instead of a
   * looked-up child.
   */
  @NonNull
  public final RelativeLayout appInfo;

  /**
   * Bound from the child whose id is app_info and cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout appInfoName;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final Button btnCreative;

  @NonNull
  public final TextView packageSize;

  @NonNull
  public final TextView permissionsContent;

  @NonNull
  public final TextView permissionsUrl;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout ttAdLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView versionName;

  public AppInfoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout appInfo,
      @NonNull LinearLayout appInfoName, @NonNull TextView appName,
      @NonNull TextView authorName, @NonNull Button btnCreative,
      @NonNull TextView packageSize, @NonNull TextView permissionsContent,
      @NonNull TextView permissionsUrl, @NonNull TextView privacyAgreement,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout ttAdLogo,
      @NonNull TextView tvTitle, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.appInfoName = appInfoName;
    this.appName = appName;
    this.authorName = authorName;
    this.btnCreative = btnCreative;
    this.packageSize = packageSize;
    this.permissionsContent = permissionsContent;
    this.permissionsUrl = permissionsUrl;
    this.privacyAgreement = privacyAgreement;
    this.topLayout = topLayout;
    this.ttAdLogo = ttAdLogo;
    this.tvTitle = tvTitle;
    this.versionName = versionName;
  }

  /**
   * Returns the root the binding was created from, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must itself be a RelativeLayout and must contain every listed id with the matching
   * widget type. A wrong type fails with ClassCastException at the cast, and a missing id fails
   * with the NullPointerException below. findViewById searches the root and its whole subtree, so
   * an id nested deeper still counts.
   */
  @NonNull
  public static AppInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    // break missingId leaves this block while id still holds the id that failed, which is why id
    // is reassigned before every lookup. Reaching the return means all twelve children were found.
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when every child exists.
      RelativeLayout appInfo = (RelativeLayout) rootView;

      id = R.id.app_info;
      LinearLayout appInfoName = (LinearLayout) rootView.findViewById(id);
      if (appInfoName == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = (TextView) rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = (TextView) rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.btn_listitem_creative;
      Button btnCreative = (Button) rootView.findViewById(id);
      if (btnCreative == null) {
        break missingId;
      }

      id = R.id.package_size;
      TextView packageSize = (TextView) rootView.findViewById(id);
      if (packageSize == null) {
        break missingId;
      }

      id = R.id.permissions_content;
      TextView permissionsContent = (TextView) rootView.findViewById(id);
      if (permissionsContent == null) {
        break missingId;
      }

      id = R.id.permissions_url;
      TextView permissionsUrl = (TextView) rootView.findViewById(id);
      if (permissionsUrl == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      TextView privacyAgreement = (TextView) rootView.findViewById(id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tt_ad_logo;
      RelativeLayout ttAdLogo = (RelativeLayout) rootView.findViewById(id);
      if (ttAdLogo == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = (TextView) rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      return new AppInfoBinding((RelativeLayout) rootView, appInfo, appInfoName, appName,
          authorName, btnCreative, packageSize, permissionsContent, permissionsUrl,
          privacyAgreement, topLayout, ttAdLogo, tvTitle, versionName);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, if
    // the author_name lookup returned null, the name ends in id/author_name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is a fixed decoded prefix followed by the resource name, and nothing
    // in this method catches it.
    throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==")+missingId);
  }
}
