/*
 * Holds typed references to a chart legend entry built from
 * layout_stream_summary_chart_legend_item: a dot image, a title text and a value text under a
 * RelativeLayout root. The inflate overloads create the entry and pass it to bind. bind looks up
 * the three children in order and returns a holder only when all are present. Otherwise it throws
 * with the resource name of the first id it could not find.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutStreamSummaryChartLegendItemBinding implements ViewBinding {
  /**
   * Set only from the rootView argument in bind after a RelativeLayout cast; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvValue;

  private LayoutStreamSummaryChartLegendItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDot, @NonNull TextView txvTitle, @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.txvTitle = txvTitle;
    this.txvValue = txvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreamSummaryChartLegendItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root keeps no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamSummaryChartLegendItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build fitting layout params; the entry joins parent through
    // addView below when attachToParent asks for it.
    View root = inflater.inflate(R.layout.layout_stream_summary_chart_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamSummaryChartLegendItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The dot image is checked first, so if it and the texts are all absent the error names
      // ivDot.
      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvValue;
      TextView txvValue = ViewBindings.findChildViewById(rootView, id);
      if (txvValue == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view error.
      return new LayoutStreamSummaryChartLegendItemBinding((RelativeLayout) rootView, ivDot,
          txvTitle, txvValue);
    }
    // id holds the lookup that failed; with ivDot and txvTitle found and txvValue absent, the
    // message names txvValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
