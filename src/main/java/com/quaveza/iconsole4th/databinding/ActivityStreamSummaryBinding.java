/*
 * Binds the activity_stream_summary layout: two buttons, a button panel and two included
 * sub-layouts. bind looks these up in that order. Each included sub-layout's root view is handed
 * to the bind method of its own binding class, so the result nests those bindings as fields. The
 * first ID that is not found aborts with a NullPointerException naming it, and a returned binding
 * never holds a null field.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityStreamSummaryBinding implements ViewBinding {
  private final RelativeLayout rootView;
  
  public final Button btnChart;
  
  public final Button btnDetail;
  
  public final LinearLayout layoutBtnPanel;
  
  /**
   * Nested binding for the included chart layout; its inner views are reached through this field
   * instead of being fields of this class.
   */
  public final LayoutStreamTrainingSummaryChartBinding layoutChart;
  
  public final LayoutStreamTrainingSummaryDetailBinding layoutDetail;
  
  /**
   * Private, so instances come only from bind, after every lookup and nested bind has produced a
   * value.
   */
  private ActivityStreamSummaryBinding(RelativeLayout rootView, Button btnChart, Button btnDetail,
      LinearLayout layoutBtnPanel, LayoutStreamTrainingSummaryChartBinding layoutChart,
      LayoutStreamTrainingSummaryDetailBinding layoutDetail) {
    this.rootView = rootView;
    this.btnChart = btnChart;
    this.btnDetail = btnDetail;
    this.layoutBtnPanel = layoutBtnPanel;
    this.layoutChart = layoutChart;
    this.layoutDetail = layoutDetail;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityStreamSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater,null,false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws. Passing parent to the
   * inflater with attach forced to false still gives the root layout params matching the parent.
   */
  public static ActivityStreamSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stream_summary, parent, false);
    if (attachToParent) {parent.addView(root);}
    return bind(root);
  }

  public static ActivityStreamSummaryBinding bind(View rootView) {
      
      // Holds the ID being looked up, so the code after the labeled block knows which view was
      // missing.
      int id;
      missingId: {
        id = R.id.btnChart;
        Button btnChart = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnChart == null) {
          break missingId;
        }
        id = R.id.btnDetail;
        Button btnDetail = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnDetail == null) {
          break missingId;
        }
        id = R.id.layoutBtnPanel;
        LinearLayout layoutBtnPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutBtnPanel == null) {
          break missingId;
        }
        id = R.id.layoutChart;
        // For an included layout the lookup returns the include's root as a plain View. Only a
        // found view is passed to the nested bind. Any exception that nested bind throws leaves
        // this method directly and skips the message built below.
        View view_layoutChart = ViewBindings.findChildViewById(rootView, id);
        LayoutStreamTrainingSummaryChartBinding layoutChart;
        if (view_layoutChart != null) {
          layoutChart = LayoutStreamTrainingSummaryChartBinding.bind(view_layoutChart);
        } else {
          break missingId;
        }
        id = R.id.layoutDetail;
        View view_layoutDetail = ViewBindings.findChildViewById(rootView, id);
        LayoutStreamTrainingSummaryDetailBinding layoutDetail;
        if (view_layoutDetail != null) {
          layoutDetail = LayoutStreamTrainingSummaryDetailBinding.bind(view_layoutDetail);
        } else {
          break missingId;
        }
        // Reached only after all five lookups succeed; the cast needs the layout's top element to
        // be a RelativeLayout.
        return new ActivityStreamSummaryBinding((RelativeLayout) rootView, btnChart, btnDetail,
            layoutBtnPanel, layoutChart, layoutDetail);
      }
      // Example: if both buttons and the panel are found but the chart include is not, id still
      // equals R.id.layoutChart here, and the message ends with that entry name; the detail
      // include is never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
