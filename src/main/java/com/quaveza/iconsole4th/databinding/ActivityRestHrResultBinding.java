/*
 * Keeps typed references to the views of the rest heart-rate result layout. Callers get an
 * instance from inflate, which inflates the layout resource and hands its root to bind, or from
 * bind directly on a view tree inflated elsewhere. bind looks up each child by ID and builds the
 * object only when every required view is found; txvLearnMore alone may be null. All references
 * are final, so an instance stays tied to the one tree it was bound from.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityRestHrResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final RelativeLayout rlLearnMore;

  @NonNull
  public final RelativeLayout rlScore;

  @NonNull
  public final LinearLayout rlWarning;

  /**
   * The only nullable field: bind stores whatever its lookup returned, null included, so callers
   * must check it before use.
   */
  @Nullable
  public final TextView txvLearnMore;

  @NonNull
  public final TextView txvScoreInText;

  @NonNull
  public final TextView txvVo2MaxScore;

  private ActivityRestHrResultBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOK,
      @NonNull RelativeLayout rlLearnMore, @NonNull RelativeLayout rlScore,
      @NonNull LinearLayout rlWarning, @Nullable TextView txvLearnMore,
      @NonNull TextView txvScoreInText, @NonNull TextView txvVo2MaxScore) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.rlLearnMore = rlLearnMore;
    this.rlScore = rlScore;
    this.rlWarning = rlWarning;
    this.txvLearnMore = txvLearnMore;
    this.txvScoreInText = txvScoreInText;
    this.txvVo2MaxScore = txvVo2MaxScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestHrResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root gets no parent-derived layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestHrResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so parent only supplies layout params here;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rest_hr_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestHrResultBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // IDs are checked in field order, so only the first missing view is reported; e.g. with btnOK
    // present but rlScore absent, the message names rlScore and the later lookups never run.
    missingId: {
      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.rlLearnMore;
      RelativeLayout rlLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (rlLearnMore == null) {
        break missingId;
      }

      id = R.id.rlScore;
      RelativeLayout rlScore = ViewBindings.findChildViewById(rootView, id);
      if (rlScore == null) {
        break missingId;
      }

      id = R.id.rlWarning;
      LinearLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlWarning == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      TextView txvLearnMore = ViewBindings.findChildViewById(rootView, R.id.txvLearnMore);

      id = R.id.txvScoreInText;
      TextView txvScoreInText = ViewBindings.findChildViewById(rootView, id);
      if (txvScoreInText == null) {
        break missingId;
      }

      id = R.id.txvVo2MaxScore;
      TextView txvVo2MaxScore = ViewBindings.findChildViewById(rootView, id);
      if (txvVo2MaxScore == null) {
        break missingId;
      }

      return new ActivityRestHrResultBinding((RelativeLayout) rootView, btnOK, rlLearnMore,
          rlScore, rlWarning, txvLearnMore, txvScoreInText, txvVo2MaxScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
