/*
 * Binds the activity_map_my_route layout, a RelativeLayout root holding search, info and slider
 * panes, to typed fields. These include views from outside the platform: a loading indicator, a
 * circle page indicator and a slide view. The inflate overloads inflate the layout and pass the
 * tree to bind, which resolves required children in a fixed order and throws at the first one it
 * cannot find. Three panorama-related views are looked up without that check, so their fields may
 * be null while the rest are guaranteed present.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.R;
import com.quaveza.slideview.SlideView;
import com.wang.avi.AVLoadingIndicatorView;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityMapMyRouteBinding implements ViewBinding {
  /**
   * The tree handed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLoadingIndicator;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final ImageButton btnReset;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final EditText etSearchBox;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivStreetView;

  /**
   * May be null: bind stores the lookup result without checking it, so callers must test it before
   * use.
   */
  @Nullable
  public final FrameLayout layoutBaiduPanorama;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutSearchPane;

  @NonNull
  public final RelativeLayout layoutSlider;

  /**
   * Must be a ViewPager; the indicator field is a separate view that bind resolves independently
   * of this one.
   */
  @NonNull
  public final ViewPager rvDataPageer;

  @NonNull
  public final SlideView slideView;

  @NonNull
  public final TextView txvLevel;

  @NonNull
  public final TextView txvSlideToStartTitle;

  /**
   * May be null for the same reason as layoutBaiduPanorama, and it is typed only as View.
   */
  @Nullable
  public final View vPanoramaBlock;

  @Nullable
  public final View vPanoramaControlPanel;

  /**
   * Private constructor; instances are created only by bind after the required lookups succeed.
   */
  private ActivityMapMyRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avLoadingIndicator, @NonNull ImageButton btnPin,
      @NonNull ImageButton btnReset, @NonNull ImageButton btnSearch, @NonNull EditText etSearchBox,
      @NonNull CircleIndicator indicator, @NonNull ImageView ivStreetView,
      @Nullable FrameLayout layoutBaiduPanorama, @NonNull RelativeLayout layoutInfoPane,
      @NonNull RelativeLayout layoutSearchPane, @NonNull RelativeLayout layoutSlider,
      @NonNull ViewPager rvDataPageer, @NonNull SlideView slideView, @NonNull TextView txvLevel,
      @NonNull TextView txvSlideToStartTitle, @Nullable View vPanoramaBlock,
      @Nullable View vPanoramaControlPanel) {
    this.rootView = rootView;
    this.avLoadingIndicator = avLoadingIndicator;
    this.btnPin = btnPin;
    this.btnReset = btnReset;
    this.btnSearch = btnSearch;
    this.etSearchBox = etSearchBox;
    this.indicator = indicator;
    this.ivStreetView = ivStreetView;
    this.layoutBaiduPanorama = layoutBaiduPanorama;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutSearchPane = layoutSearchPane;
    this.layoutSlider = layoutSlider;
    this.rvDataPageer = rvDataPageer;
    this.slideView = slideView;
    this.txvLevel = txvLevel;
    this.txvSlideToStartTitle = txvSlideToStartTitle;
    this.vPanoramaBlock = vPanoramaBlock;
    this.vPanoramaControlPanel = vPanoramaControlPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapMyRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapMyRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned; parent only
    // provides layout parameters here.
    View root = inflater.inflate(R.layout.activity_map_my_route, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapMyRouteBinding bind(@NonNull View rootView) {
    // Holds the last required ID tried, which the failure path after the block turns into a name.
    int id;
    // Labelled block giving one shared failure exit; each break skips to the exception below.
    missingId: {
      id = R.id.avLoadingIndicator;
      // Third-party view classes are resolved like platform ones; a null result aborts bind.
      AVLoadingIndicatorView avLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (avLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.btnPin;
      ImageButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ImageButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etSearchBox;
      EditText etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivStreetView;
      ImageView ivStreetView = ViewBindings.findChildViewById(rootView, id);
      if (ivStreetView == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      FrameLayout layoutBaiduPanorama = ViewBindings.findChildViewById(rootView,
          R.id.layoutBaiduPanorama);

      // Checking resumes here after the optional lookup, which left id unchanged and could not
      // trigger the failure path.
      id = R.id.layoutInfoPane;
      RelativeLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      id = R.id.layoutSearchPane;
      RelativeLayout layoutSearchPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchPane == null) {
        break missingId;
      }

      id = R.id.layoutSlider;
      RelativeLayout layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = R.id.rvDataPageer;
      ViewPager rvDataPageer = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPageer == null) {
        break missingId;
      }

      id = R.id.slideView;
      SlideView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.txvLevel;
      TextView txvLevel = ViewBindings.findChildViewById(rootView, id);
      if (txvLevel == null) {
        break missingId;
      }

      id = R.id.txvSlideToStartTitle;
      TextView txvSlideToStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvSlideToStartTitle == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants
      View vPanoramaBlock = ViewBindings.findChildViewById(rootView, R.id.vPanoramaBlock);

      // Typed only as View, so using anything specific to a widget subclass needs a cast and a
      // null check first.
      View vPanoramaControlPanel = ViewBindings.findChildViewById(rootView,
          R.id.vPanoramaControlPanel);

      // Reached only if every required view was found; the three optional arguments may be null.
      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityMapMyRouteBinding((RelativeLayout) rootView, avLoadingIndicator, btnPin,
          btnReset, btnSearch, etSearchBox, indicator, ivStreetView, layoutBaiduPanorama,
          layoutInfoPane, layoutSearchPane, layoutSlider, rvDataPageer, slideView, txvLevel,
          txvSlideToStartTitle, vPanoramaBlock, vPanoramaControlPanel);
    }
    // Converts the failed ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
