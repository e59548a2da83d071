/*
 * Wraps the splash layout's views in typed fields. inflate loads the layout without attaching it,
 * adds the root to a parent only when asked, and then passes the root to bind. bind looks up each
 * child by ID and builds the binding. The animation view is required, but the icon lookup is never
 * checked, so ivSplashIcon can be null and callers must test it before use.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * Holds whatever the lookup returned, which is null when the inflated layout has no view with
   * this ID.
   */
  @Nullable
  public final ImageView ivSplashIcon;

  @NonNull
  public final LottieAnimationView lavSplashAnime;

  /**
   * Points to the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final PercentRelativeLayout layoutRoot;

  private ActivitySplashBinding(@NonNull PercentRelativeLayout rootView,
      @Nullable ImageView ivSplashIcon, @NonNull LottieAnimationView lavSplashAnime,
      @NonNull PercentRelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.ivSplashIcon = ivSplashIcon;
    this.lavSplashAnime = lavSplashAnime;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is left to the next step;
    // with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing required view jumps to the exception below; the icon is optional.
    int id;
    missingId: {
      id = R.id.ivSplashIcon;
      ImageView ivSplashIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lavSplashAnime;
      LottieAnimationView lavSplashAnime = ViewBindings.findChildViewById(rootView, id);
      if (lavSplashAnime == null) {
        break missingId;
      }

      PercentRelativeLayout layoutRoot = (PercentRelativeLayout) rootView;

      return new ActivitySplashBinding((PercentRelativeLayout) rootView, ivSplashIcon,
          lavSplashAnime, layoutRoot);
    }
    // Only a missing animation view reaches this line. Its ID becomes a resource name such as
    // "<package>:id/lavSplashAnime", which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
