/*
 * Binds a layout rooted in a RelativeLayout, with a button, two RelativeLayouts, a LinearLayout
 * and three TextViews. bind resolves the children in field order. Six are required and make bind
 * throw if absent, while txvLearnMore may be null and is stored as found. The inflate overloads
 * only create the view tree and then delegate to bind.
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

public final class ActivityAivo2MaxSummaryBinding implements ViewBinding {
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
   * Can be null; callers must check before use, since bind stores whatever the lookup returned
   * without validating it.
   */
  @Nullable
  public final TextView txvLearnMore;

  @NonNull
  public final TextView txvScoreInText;

  @NonNull
  public final TextView txvVo2MaxScore;

  /**
   * Only bind calls this; every argument except txvLearnMore has been null-checked there.
   */
  private ActivityAivo2MaxSummaryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOK,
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
  public static ActivityAivo2MaxSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAivo2MaxSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does it so the root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.activity_aivo2_max_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAivo2MaxSummaryBinding bind(@NonNull View rootView) {
    int id;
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

      // Optional view: not present in every layout variant
      TextView txvLearnMore = ViewBindings.findChildViewById(rootView, R.id.txvLearnMore);

      // The optional lookup above leaves id untouched and never breaks, so a missing txvLearnMore
      // can never be the id reported by the throw below.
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

      // Reached only when all six required views were found; txvLearnMore may still be null here.
      return new ActivityAivo2MaxSummaryBinding((RelativeLayout) rootView, btnOK, rlLearnMore,
          rlScore, rlWarning, txvLearnMore, txvScoreInText, txvVo2MaxScore);
    }
    // id holds whichever required lookup broke out first, for example rlScore if btnOK and
    // rlLearnMore were found but rlScore was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
