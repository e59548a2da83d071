/*
 * Gives typed access to the children of activity_workout_power_summary. These are five image
 * buttons btnRPE1 to btnRPE5, a comment EditText, a ViewPager with a CircleIndicator, a ListView,
 * two TextViews and two container panes. inflate creates the tree unattached, optionally adds it
 * to a parent, then passes the root to bind. bind checks all thirteen children and either builds
 * an immutable instance or throws naming the first missing one.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityWorkoutPowerSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of five image buttons btnRPE1 to btnRPE5. bind looks them up in that order, so if
   * several are missing the exception names the lowest-numbered one.
   */
  @NonNull
  public final ImageButton btnRPE1;

  @NonNull
  public final ImageButton btnRPE2;

  @NonNull
  public final ImageButton btnRPE3;

  @NonNull
  public final ImageButton btnRPE4;

  @NonNull
  public final ImageButton btnRPE5;

  @NonNull
  public final EditText etComment;

  /**
   * Page indicator view from the circleindicator library; this class does not connect it to
   * rvChartPager.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LinearLayout layoutBottomPane;

  @NonNull
  public final RelativeLayout layoutChartPane;

  @NonNull
  public final ListView listReports;

  /**
   * Typed as an androidx ViewPager, so it is fed by a PagerAdapter rather than a RecyclerView
   * adapter.
   */
  @NonNull
  public final ViewPager rvChartPager;

  @NonNull
  public final TextView txvDate;

  @NonNull
  public final TextView txvRPE;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private ActivityWorkoutPowerSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRPE1, @NonNull ImageButton btnRPE2, @NonNull ImageButton btnRPE3,
      @NonNull ImageButton btnRPE4, @NonNull ImageButton btnRPE5, @NonNull EditText etComment,
      @NonNull CircleIndicator indicator, @NonNull LinearLayout layoutBottomPane,
      @NonNull RelativeLayout layoutChartPane, @NonNull ListView listReports,
      @NonNull ViewPager rvChartPager, @NonNull TextView txvDate, @NonNull TextView txvRPE) {
    this.rootView = rootView;
    this.btnRPE1 = btnRPE1;
    this.btnRPE2 = btnRPE2;
    this.btnRPE3 = btnRPE3;
    this.btnRPE4 = btnRPE4;
    this.btnRPE5 = btnRPE5;
    this.etComment = etComment;
    this.indicator = indicator;
    this.layoutBottomPane = layoutBottomPane;
    this.layoutChartPane = layoutChartPane;
    this.listReports = listReports;
    this.rvChartPager = rvChartPager;
    this.txvDate = txvDate;
    this.txvRPE = txvRPE;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutPowerSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutPowerSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attaching afterwards with addView keeps root equal to the
    // layout's RelativeLayout, which bind's cast depends on.
    View root = inflater.inflate(R.layout.activity_workout_power_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutPowerSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The id variable is reassigned before every lookup, so when a lookup fails and breaks out,
      // id still holds the identifier that was not found.
      id = R.id.btnRPE1;
      ImageButton btnRPE1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE1 == null) {
        break missingId;
      }

      id = R.id.btnRPE2;
      ImageButton btnRPE2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE2 == null) {
        break missingId;
      }

      id = R.id.btnRPE3;
      ImageButton btnRPE3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE3 == null) {
        break missingId;
      }

      id = R.id.btnRPE4;
      ImageButton btnRPE4 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE4 == null) {
        break missingId;
      }

      id = R.id.btnRPE5;
      ImageButton btnRPE5 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE5 == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The two panes are bound as plain containers; their children other than those listed here
      // are not exposed by this binding.
      id = R.id.layoutBottomPane;
      LinearLayout layoutBottomPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPane == null) {
        break missingId;
      }

      id = R.id.layoutChartPane;
      RelativeLayout layoutChartPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartPane == null) {
        break missingId;
      }

      id = R.id.listReports;
      ListView listReports = ViewBindings.findChildViewById(rootView, id);
      if (listReports == null) {
        break missingId;
      }

      id = R.id.rvChartPager;
      ViewPager rvChartPager = ViewBindings.findChildViewById(rootView, id);
      if (rvChartPager == null) {
        break missingId;
      }

      id = R.id.txvDate;
      TextView txvDate = ViewBindings.findChildViewById(rootView, id);
      if (txvDate == null) {
        break missingId;
      }

      id = R.id.txvRPE;
      TextView txvRPE = ViewBindings.findChildViewById(rootView, id);
      if (txvRPE == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups succeeded; the cast requires the layout's root to be
      // a RelativeLayout.
      return new ActivityWorkoutPowerSummaryBinding((RelativeLayout) rootView, btnRPE1, btnRPE2,
          btnRPE3, btnRPE4, btnRPE5, etComment, indicator, layoutBottomPane, layoutChartPane,
          listReports, rvChartPager, txvDate, txvRPE);
    }
    // Shared failure path: for example, a layout lacking txvRPE passes every earlier check, breaks
    // with id set to R.id.txvRPE, and that id's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
