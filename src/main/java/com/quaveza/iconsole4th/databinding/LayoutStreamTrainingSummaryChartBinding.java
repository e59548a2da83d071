/*
 * Holds typed references to the views of the layout_stream_training_summary_chart layout: a
 * ScrollView root with a pie chart, a StreamSummaryHrChart, five LinearLayouts, and text views for
 * heart rate, pace and RPM. Callers either inflate the layout through one of the two inflate
 * methods, which end in bind, or pass an already inflated root to bind directly. bind looks up
 * each required child by id in a fixed order and stops at the first one that is absent. A layout
 * edit that drops or renames any of these ids therefore fails at bind time, with a
 * NullPointerException naming that id, instead of at first use.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.StreamSummaryHrChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Instances come only from bind, since the constructor is private. Once built, every view field is
 * final and refers to a view found under the same root.
 */
public final class LayoutStreamTrainingSummaryChartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layoutChartLegend;

  @NonNull
  public final LinearLayout layoutHrZone;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final StreamSummaryHrChart streamSummaryHrChart;

  @NonNull
  public final TextView txvAvgHrTitle;

  @NonNull
  public final TextView txvAvgHrUnit;

  @NonNull
  public final TextView txvAvgHrValue;

  @NonNull
  public final TextView txvMaxHrTitle;

  @NonNull
  public final TextView txvMaxHrUnit;

  @NonNull
  public final TextView txvMaxHrValue;

  @NonNull
  public final TextView txvNoHrData;

  @NonNull
  public final TextView txvPaceTitle;

  @NonNull
  public final TextView txvPaceUnit;

  @NonNull
  public final TextView txvPaceValue;

  @NonNull
  public final TextView txvRpmTitle;

  @NonNull
  public final TextView txvRpmUnit;

  @NonNull
  public final TextView txvRpmValue;

  /**
   * Stores the views exactly as bind found them. Thirteen parameters are TextViews and five are
   * LinearLayouts, so the compiler would not catch two arguments passed in swapped order. The
   * argument list in bind must stay aligned with this parameter list.
   */
  private LayoutStreamTrainingSummaryChartBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull LinearLayout layout3, @NonNull LinearLayout layout4,
      @NonNull LinearLayout layoutChartLegend, @NonNull LinearLayout layoutHrZone,
      @NonNull PieChart pieChart, @NonNull StreamSummaryHrChart streamSummaryHrChart,
      @NonNull TextView txvAvgHrTitle, @NonNull TextView txvAvgHrUnit,
      @NonNull TextView txvAvgHrValue, @NonNull TextView txvMaxHrTitle,
      @NonNull TextView txvMaxHrUnit, @NonNull TextView txvMaxHrValue,
      @NonNull TextView txvNoHrData, @NonNull TextView txvPaceTitle, @NonNull TextView txvPaceUnit,
      @NonNull TextView txvPaceValue, @NonNull TextView txvRpmTitle, @NonNull TextView txvRpmUnit,
      @NonNull TextView txvRpmValue) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layoutChartLegend = layoutChartLegend;
    this.layoutHrZone = layoutHrZone;
    this.pieChart = pieChart;
    this.streamSummaryHrChart = streamSummaryHrChart;
    this.txvAvgHrTitle = txvAvgHrTitle;
    this.txvAvgHrUnit = txvAvgHrUnit;
    this.txvAvgHrValue = txvAvgHrValue;
    this.txvMaxHrTitle = txvMaxHrTitle;
    this.txvMaxHrUnit = txvMaxHrUnit;
    this.txvMaxHrValue = txvMaxHrValue;
    this.txvNoHrData = txvNoHrData;
    this.txvPaceTitle = txvPaceTitle;
    this.txvPaceUnit = txvPaceUnit;
    this.txvPaceValue = txvPaceValue;
    this.txvRpmTitle = txvRpmTitle;
    this.txvRpmUnit = txvRpmUnit;
    this.txvRpmValue = txvRpmValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. With no container, the inflater cannot turn
   * the root's layout_ attributes into LayoutParams, and the caller has to add the returned root
   * to a view group itself.
   */
  @NonNull
  public static LayoutStreamTrainingSummaryChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it. A null parent is allowed only with false.
   */
  @NonNull
  public static LayoutStreamTrainingSummaryChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent rather
    // than the inflated layout, and bind needs the layout's own root. The parent is still given so
    // the root gets LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.layout_stream_training_summary_chart, parent, false);
    if (attachToParent) {
      // Adding the root here, after inflation, places it as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in declaration order and finds a view only if it lies under rootView.
   * rootView must be the ScrollView root of this layout: the final constructor call casts it, and
   * a root of another type throws ClassCastException there, after every lookup has already
   * succeeded.
   */
  @NonNull
  public static LayoutStreamTrainingSummaryChartBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The labeled block lets each failed lookup leave with break, skipping the constructor and
    // falling through to the error path with id still set to the view that was not found. Only the
    // first missing view is reported; if layout2 and pieChart are both absent, the message names
    // layout2.
    missingId: {
      id = R.id.layout1;
      // The result type is taken from the assignment, so a view that has this id but a different
      // class raises ClassCastException here instead of giving null.
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layoutChartLegend;
      LinearLayout layoutChartLegend = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartLegend == null) {
        break missingId;
      }

      id = R.id.layoutHrZone;
      LinearLayout layoutHrZone = ViewBindings.findChildViewById(rootView, id);
      if (layoutHrZone == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.streamSummaryHrChart;
      StreamSummaryHrChart streamSummaryHrChart = ViewBindings.findChildViewById(rootView, id);
      if (streamSummaryHrChart == null) {
        break missingId;
      }

      id = R.id.txvAvgHrTitle;
      TextView txvAvgHrTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvAvgHrTitle == null) {
        break missingId;
      }

      id = R.id.txvAvgHrUnit;
      TextView txvAvgHrUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvAvgHrUnit == null) {
        break missingId;
      }

      id = R.id.txvAvgHrValue;
      TextView txvAvgHrValue = ViewBindings.findChildViewById(rootView, id);
      if (txvAvgHrValue == null) {
        break missingId;
      }

      id = R.id.txvMaxHrTitle;
      TextView txvMaxHrTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvMaxHrTitle == null) {
        break missingId;
      }

      id = R.id.txvMaxHrUnit;
      TextView txvMaxHrUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvMaxHrUnit == null) {
        break missingId;
      }

      id = R.id.txvMaxHrValue;
      TextView txvMaxHrValue = ViewBindings.findChildViewById(rootView, id);
      if (txvMaxHrValue == null) {
        break missingId;
      }

      id = R.id.txvNoHrData;
      TextView txvNoHrData = ViewBindings.findChildViewById(rootView, id);
      if (txvNoHrData == null) {
        break missingId;
      }

      id = R.id.txvPaceTitle;
      TextView txvPaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvPaceTitle == null) {
        break missingId;
      }

      id = R.id.txvPaceUnit;
      TextView txvPaceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvPaceUnit == null) {
        break missingId;
      }

      id = R.id.txvPaceValue;
      TextView txvPaceValue = ViewBindings.findChildViewById(rootView, id);
      if (txvPaceValue == null) {
        break missingId;
      }

      id = R.id.txvRpmTitle;
      TextView txvRpmTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvRpmTitle == null) {
        break missingId;
      }

      id = R.id.txvRpmUnit;
      TextView txvRpmUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvRpmUnit == null) {
        break missingId;
      }

      id = R.id.txvRpmValue;
      TextView txvRpmValue = ViewBindings.findChildViewById(rootView, id);
      if (txvRpmValue == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null views.
      return new LayoutStreamTrainingSummaryChartBinding((ScrollView) rootView, layout1, layout2,
          layout3, layout4, layoutChartLegend, layoutHrZone, pieChart, streamSummaryHrChart,
          txvAvgHrTitle, txvAvgHrUnit, txvAvgHrValue, txvMaxHrTitle, txvMaxHrUnit, txvMaxHrValue,
          txvNoHrData, txvPaceTitle, txvPaceUnit, txvPaceValue, txvRpmTitle, txvRpmUnit,
          txvRpmValue);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.quaveza.iconsole4th:id/pieChart" when the pie chart is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that catches this exception finds the resource name of the first absent view in its
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
