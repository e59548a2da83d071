/*
 * Binds the views of the activity_aitodays layout to typed fields: six buttons, a list, two
 * containers, a target container and five text views. Both inflate methods create the layout and
 * send its root to bind. bind looks up each view in field order, stops at the first one missing
 * with an exception that names it, and otherwise creates the instance through the private
 * constructor. Callers then read the public fields; the instance keeps no other state.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityAitodaysBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCalendar;

  @NonNull
  public final Button btnChangeTime;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final Button btnVomax2;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  /**
   * A plain ListView; nothing here sets an adapter on it.
   */
  @NonNull
  public final ListView lvReceipt;

  /**
   * Typed as a LinearLayout whatever its name prefix says; the view with this id must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlTarget;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txvCurrentTarget;

  @NonNull
  public final TextView txvNoWorkout;

  @NonNull
  public final TextView txvScheduled;

  @NonNull
  public final TextView txvWelcom;

  /**
   * Reachable only from bind, so every field in a returned instance refers to a view that was
   * found.
   */
  private ActivityAitodaysBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnCalendar, @NonNull Button btnChangeTime, @NonNull Button btnGo,
      @NonNull Button btnSettings, @NonNull Button btnVomax2, @NonNull RelativeLayout layout1,
      @NonNull LinearLayout layout2, @NonNull ListView lvReceipt, @NonNull LinearLayout rlTarget,
      @NonNull TextView txv1, @NonNull TextView txvCurrentTarget, @NonNull TextView txvNoWorkout,
      @NonNull TextView txvScheduled, @NonNull TextView txvWelcom) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCalendar = btnCalendar;
    this.btnChangeTime = btnChangeTime;
    this.btnGo = btnGo;
    this.btnSettings = btnSettings;
    this.btnVomax2 = btnVomax2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.lvReceipt = lvReceipt;
    this.rlTarget = rlTarget;
    this.txv1 = txv1;
    this.txvCurrentTarget = txvCurrentTarget;
    this.txvNoWorkout = txvNoWorkout;
    this.txvScheduled = txvScheduled;
    this.txvWelcom = txvWelcom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ActivityAitodaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAitodaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent, not the inflated
    // root that bind must receive. parent is still passed so that it can supply layout params.
    View root = inflater.inflate(R.layout.activity_aitodays, parent, false);
    // attachToParent true with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast when the layout and this class disagree, so a renamed or removed id shows up as an
   * exception at bind time instead of a null field later.
   */
  @NonNull
  public static ActivityAitodaysBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks here to reach the error path; only a full set of fifteen views
    // reaches the return.
    missingId: {
      // Lookups run in field order. For example, if btnBack, btnCalendar and btnChangeTime are
      // found but btnGo is missing, the exception names btnGo, and the eleven later views are
      // never looked up.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCalendar;
      Button btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btnChangeTime;
      Button btnChangeTime = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeTime == null) {
        break missingId;
      }

      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnVomax2;
      Button btnVomax2 = ViewBindings.findChildViewById(rootView, id);
      if (btnVomax2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.lvReceipt;
      ListView lvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (lvReceipt == null) {
        break missingId;
      }

      id = R.id.rlTarget;
      LinearLayout rlTarget = ViewBindings.findChildViewById(rootView, id);
      if (rlTarget == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txvCurrentTarget;
      TextView txvCurrentTarget = ViewBindings.findChildViewById(rootView, id);
      if (txvCurrentTarget == null) {
        break missingId;
      }

      id = R.id.txvNoWorkout;
      TextView txvNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (txvNoWorkout == null) {
        break missingId;
      }

      id = R.id.txvScheduled;
      TextView txvScheduled = ViewBindings.findChildViewById(rootView, id);
      if (txvScheduled == null) {
        break missingId;
      }

      id = R.id.txvWelcom;
      TextView txvWelcom = ViewBindings.findChildViewById(rootView, id);
      if (txvWelcom == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; rootView must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new ActivityAitodaysBinding((RelativeLayout) rootView, btnBack, btnCalendar,
          btnChangeTime, btnGo, btnSettings, btnVomax2, layout1, layout2, lvReceipt, rlTarget, txv1,
          txvCurrentTarget, txvNoWorkout, txvScheduled, txvWelcom);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
