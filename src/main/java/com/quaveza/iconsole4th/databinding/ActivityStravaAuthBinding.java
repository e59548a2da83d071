/*
 * Binds a layout holding a single WebView under a RelativeLayout root. inflate loads the layout,
 * optionally attaches it, and calls bind, which returns a binding only when the WebView is found.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityStravaAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child exposed; bind throws rather than leave it null.
   */
  @NonNull
  public final WebView webview;

  private ActivityStravaAuthBinding(@NonNull RelativeLayout rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the next step adds the root to parent only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_strava_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaAuthBinding bind(@NonNull View rootView) {
    // A missing required view jumps to the exception below.
    int id;
    // A single lookup guards construction; a null result breaks to the exception with id set to
    // the WebView's ID.
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityStravaAuthBinding((RelativeLayout) rootView, webview);
    }
    // The message ends in the resource name of the WebView ID, in "package:id/webview" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
