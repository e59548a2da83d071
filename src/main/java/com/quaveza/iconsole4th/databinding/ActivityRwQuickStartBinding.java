/*
 * Keeps typed references to the views of the quick-start workout layout: a pin button, a page
 * indicator, a countdown animation, an info pane, a data pager and a reps text view. inflate
 * inflates the layout and passes its root to bind, which resolves each child by ID in field order
 * and throws on the first one missing. The root is exposed twice, through getRoot and as the
 * layoutRoot field, and both refer to the same RelativeLayout object.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityRwQuickStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LottieAnimationView lavCountdownAnime;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  /**
   * Same object as rootView: bind casts the root instead of looking it up, so this field never
   * refers to a child view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ViewPager rvDataPager;

  @NonNull
  public final TextView txvReps;

  private ActivityRwQuickStartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPin, @NonNull CircleIndicator indicator,
      @NonNull LottieAnimationView lavCountdownAnime,
      @NonNull RelativeLayout layoutInfoPane, @NonNull RelativeLayout layoutRoot,
      @NonNull ViewPager rvDataPager, @NonNull TextView txvReps) {
    this.rootView = rootView;
    this.btnPin = btnPin;
    this.indicator = indicator;
    this.lavCountdownAnime = lavCountdownAnime;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutRoot = layoutRoot;
    this.rvDataPager = rvDataPager;
    this.txvReps = txvReps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRwQuickStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRwQuickStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added to parent at most
    // once, below; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rw_quick_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRwQuickStartBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // A null lookup leaves the block early with id still holding that view's ID; the constructor
    // is not reached in that case, so no partly filled binding exists.
    missingId: {
      id = R.id.btnPin;
      ImageButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lavCountdownAnime;
      LottieAnimationView lavCountdownAnime = ViewBindings.findChildViewById(rootView, id);
      if (lavCountdownAnime == null) {
        break missingId;
      }

      id = R.id.layoutInfoPane;
      RelativeLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      // No lookup and no null check here: the root's own ID is not searched for, so rootView must
      // itself be a RelativeLayout or this cast throws.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
        break missingId;
      }

      id = R.id.txvReps;
      TextView txvReps = ViewBindings.findChildViewById(rootView, id);
      if (txvReps == null) {
        break missingId;
      }

      return new ActivityRwQuickStartBinding((RelativeLayout) rootView, btnPin, indicator,
          lavCountdownAnime, layoutInfoPane, layoutRoot, rvDataPager, txvReps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
