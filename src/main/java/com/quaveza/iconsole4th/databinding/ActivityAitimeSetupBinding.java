/*
 * Binds the activity_aitime_setup layout's views: a button, a container, a text view, a
 * RecyclerView and seven weekday text views. The inflate variants create the tree and pass its
 * root to bind, which looks up each required view, fails on the first one it cannot find, and
 * otherwise builds the instance. The instance keeps only these references and the root; it sets no
 * listeners, adapters or text.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityAitimeSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout layout1;

  /**
   * Declared and looked up as a TextView, so the view with this id in the layout must be a
   * TextView or bind throws ClassCastException.
   */
  @NonNull
  public final TextView layout2;

  /**
   * Bound like the others; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView lvTimeSetups;

  /**
   * The seven weekday views are separate fields. bind checks them in the order Fri, Mon, Sat, Sun,
   * Thu, Tue, Wed, and that is the order in which a missing one is found.
   */
  @NonNull
  public final TextView txvWeekdayFri;

  @NonNull
  public final TextView txvWeekdayMon;

  @NonNull
  public final TextView txvWeekdaySat;

  @NonNull
  public final TextView txvWeekdaySun;

  @NonNull
  public final TextView txvWeekdayThu;

  @NonNull
  public final TextView txvWeekdayTue;

  @NonNull
  public final TextView txvWeekdayWed;

  /**
   * Private, so bind is the only way to get an instance, and every argument has passed its null
   * check.
   */
  private ActivityAitimeSetupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull LinearLayout layout1, @NonNull TextView layout2, @NonNull RecyclerView lvTimeSetups,
      @NonNull TextView txvWeekdayFri, @NonNull TextView txvWeekdayMon,
      @NonNull TextView txvWeekdaySat, @NonNull TextView txvWeekdaySun,
      @NonNull TextView txvWeekdayThu, @NonNull TextView txvWeekdayTue,
      @NonNull TextView txvWeekdayWed) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.lvTimeSetups = lvTimeSetups;
    this.txvWeekdayFri = txvWeekdayFri;
    this.txvWeekdayMon = txvWeekdayMon;
    this.txvWeekdaySat = txvWeekdaySat;
    this.txvWeekdaySun = txvWeekdaySun;
    this.txvWeekdayThu = txvWeekdayThu;
    this.txvWeekdayTue = txvWeekdayTue;
    this.txvWeekdayWed = txvWeekdayWed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places getRoot() into the window
   * or a container.
   */
  @NonNull
  public static ActivityAitimeSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAitimeSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the new layout root comes back instead of the parent, which bind
    // needs. Attaching is done by hand just below, only if it was requested.
    View root = inflater.inflate(R.layout.activity_aitime_setup, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAitimeSetupBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup, so a failure can name the view that was missing.
    int id;
    // A break from this labelled block means a required view was absent; only success reaches the
    // return inside it.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      TextView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.lvTimeSetups;
      RecyclerView lvTimeSetups = ViewBindings.findChildViewById(rootView, id);
      if (lvTimeSetups == null) {
        break missingId;
      }

      id = R.id.txvWeekdayFri;
      TextView txvWeekdayFri = ViewBindings.findChildViewById(rootView, id);
      if (txvWeekdayFri == null) {
        break missingId;
      }

      id = R.id.txvWeekdayMon;
      TextView txvWeekdayMon = ViewBindings.findChildViewById(rootView, id);
      if (txvWeekdayMon == null) {
        break missingId;
      }

      id = R.id.txvWeekdaySat;
      TextView txvWeekdaySat = ViewBindings.findChildViewById(rootView, id);
      if (txvWeekdaySat == null) {
        break missingId;
      }

      id = R.id.txvWeekdaySun;
      TextView txvWeekdaySun = ViewBindings.findChildViewById(rootView, id);
      if (txvWeekdaySun == null) {
        break missingId;
      }

      id = R.id.txvWeekdayThu;
      TextView txvWeekdayThu = ViewBindings.findChildViewById(rootView, id);
      if (txvWeekdayThu == null) {
        break missingId;
      }

      id = R.id.txvWeekdayTue;
      TextView txvWeekdayTue = ViewBindings.findChildViewById(rootView, id);
      if (txvWeekdayTue == null) {
        break missingId;
      }

      id = R.id.txvWeekdayWed;
      TextView txvWeekdayWed = ViewBindings.findChildViewById(rootView, id);
      if (txvWeekdayWed == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new ActivityAitimeSetupBinding((RelativeLayout) rootView, btnDone, layout1, layout2,
          lvTimeSetups, txvWeekdayFri, txvWeekdayMon, txvWeekdaySat, txvWeekdaySun, txvWeekdayThu,
          txvWeekdayTue, txvWeekdayWed);
    }
    // Example: if txvWeekdaySat is absent, id still holds R.id.txvWeekdaySat when control arrives
    // here, so the message names it. Sun, Thu, Tue and Wed are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
