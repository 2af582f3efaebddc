/*
 * Holds typed references to the views of a web page screen: a top bar, a web view and an
 * empty-state view. inflate builds nc_base_activity_web and hands it to bind, which looks up the
 * three children by ID. bind returns a binding only if all three are found.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import com.lanvorio.mmcameracts.R;

public final class BaseActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final QMUITopBar toolbar;

  @NonNull
  public final QMUIWebView webView;

  public BaseActivityWebBinding(@NonNull LinearLayout rootView, @NonNull QMUIEmptyView emptyView,
      @NonNull QMUITopBar toolbar, @NonNull QMUIWebView webView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching is done by hand, so bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.nc_base_activity_web, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityWebBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID, so a miss reports which view is absent.
    int id;
    // A null lookup breaks to the throw below. The lookup order (emptyView, toolbar, webView)
    // decides which missing ID is reported when several are absent.
    missingId: {
      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QMUITopBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      QMUIWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new BaseActivityWebBinding((LinearLayout) rootView, emptyView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
